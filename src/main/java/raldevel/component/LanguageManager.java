package raldevel.component;

import java.util.Hashtable;

/**
 * Keeps the languages the editor knows, by name: "Java", "C" and "Html"
 * are set up by initLanguages, any other name gets a plain language
 * with no keywords the first time it is asked for, and no name gets Java.
 */
class LanguageManager implements TokenConst {
	/** the Java keywords, in token id order (T_ABSTRACT ... T_WHILE) */
	static String[] javaKeywords = {
		"abstract", "boolean", "break", "byte", "case", "cast", "catch",
		"char", "class", "const", "continue", "default", "do", "double",
		"else", "extends", "false", "final", "finally", "float", "for",
		"future", "generic", "goto", "if", "implements", "import", "inner",
		"instanceof", "int", "interface", "long", "native", "new", "null",
		"operator", "outer", "package", "private", "protected", "public",
		"rest", "return", "short", "static", "super", "switch",
		"synchronized", "this", "throw", "throws", "transient", "true",
		"try", "var", "void", "volatile", "while"
	};

	/** the tag and attribute names coloured inside Html tags */
	static String[] htmlKeywords = {
		"a", "address", "applet", "b", "body", "br", "center", "code",
		"dd", "div", "dl", "dt", "em", "font", "form", "frame", "frameset",
		"h1", "h2", "h3", "h4", "h5", "h6", "head", "hr", "href", "html",
		"i", "img", "input", "li", "link", "meta", "name", "ol", "option",
		"p", "param", "pre", "select", "src", "strong", "table", "td",
		"textarea", "th", "title", "tr", "tt", "u", "ul"
	};

	/** languages by name */
	private static Hashtable languages = new Hashtable();

	/**
	 * sets up the built-in languages
	 */
	static synchronized void initLanguages() {
		LanguageImpl lang;

		lang = new LanguageImpl( "Java" );
		lang.setFileExtensions( new String[] { "java" } );
		lang.setKeywords( javaKeywords, T_KEYWORD_START, true );
		lang.setCommentMarks( new StringPair[] { new StringPair("/*", "*/") } );
		lang.setLineCommentStart( new String[] { "//" } );
		languages.put( lang.getName(), lang );

		lang = new LanguageImpl( "C" );
		lang.setFileExtensions( new String[] { "c", "h", "cpp" } );
		lang.setKeywords( javaKeywords, T_KEYWORD_START, true );
		lang.setCommentMarks( new StringPair[] { new StringPair("/*", "*/") } );
		lang.setLineCommentStart( new String[] { "//" } );
		languages.put( lang.getName(), lang );

		lang = new LanguageImpl( "Html" );
		lang.setFileExtensions( new String[] { "html", "htm" } );
		lang.setKeywords( (String[])htmlKeywords.clone(), false );
		lang.setCommentMarks( new StringPair[] { new StringPair("<!--", "-->") } );
		languages.put( lang.getName(), lang );
	}

	/**
	 * gets the language of the given name, Java for no name
	 */
	static synchronized Language getLanguage(String name) {
		if( name==null ) name = "Java";
		if( languages.isEmpty() ) initLanguages();

		Language lang = (Language)languages.get( name );
		if( lang==null ) {
			LanguageImpl l = new LanguageImpl( name );
			l.setKeywords( new String[0], true );
			languages.put( name, l );
			lang = l;
		}
		return lang;
	}
}
