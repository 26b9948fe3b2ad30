/*
 * Holds one language's highlighting setup (name, file extensions, comment markers, and a table
 * that maps keyword and type words to numbered tokens) and reads or writes it as a properties
 * file. Keywords enter through setKeywords, the addKeywords overloads and addTypes, which all
 * funnel into the private addKeywords; it folds case when asked, sorts the words and appends
 * Tokens numbered consecutively from a given id to both the keyWords array and the keyWord
 * hashtable. baseToken is the id of keyWords[0] and typeBase, when non-zero, the id where added
 * types begin, so getKeywordName, getKeywords and getTypes recover words by subtracting baseToken.
 * The per-token font and color tables are sized from the same numbering and are built lazily on
 * first request. loadConfig and saveConfig map these fields and the inherited colors, fonts and
 * tab size to keys in a file named from a directory prefix, ".Language." and the language name.
 */
package raldevel.component;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Provides full config on language used.
 * Currently this includes file extensions,
 * syntax, color selections and text font, etc.
 *
 * It also provides file config load and save engine.
 * This is made to provide versatility so that user
 * can create a file to specify language details without
 * writing java codes.
*/
class LanguageImpl extends DisplayPropertiesImpl
	implements Language, TokenConst
{
	/** language name */
	protected String name;

	/** all file extensions for the language */
	protected String[] ext;

	/** line comment start characters, used like:
	 * //blah, blah, blah, or #blah, blah, blah
	 */
	protected String [] lineCommentStart;

	/** multi line comment mark pairs,
	 * e.g. ("/ *", "* /") for java, etc
	 */
	protected StringPair[] commentMarks;

	/** whether this language words are case sensitive */
	boolean caseSensitive;

	/** syntax keyword tokens, in token id order */
	protected Token[] keyWords;

	/** syntax keyword hashtable */
	protected Hashtable keyWord;

	/**
	 * creates a default language implementation without language name specified
	 */
	public LanguageImpl() {
		// Leaves name null; loadConfig, saveConfig and the private addKeywords build a file name
		// from it or call name.equals on it, so setName must run before them.
		this( null );
	}

	/**
	 * creates a language implementation with specified language name
	 */
	public LanguageImpl( String name ) {
		this.name = name;

		ext = null;

		lineCommentStart = null;
		commentMarks = null;

		caseSensitive = false;
		// Both inherited counters start at 0, so words added before setKeywords or loadConfig
		// would be numbered from id 0.
		baseToken = 0;
		typeBase = 0;

		keyWords = null;
		// Keys are the stored word text, lowercased when the words were added case-insensitively;
		// 256 is only the initial capacity.
		keyWord = new Hashtable( 256 );
	}

	/** sets language name */
	public void setName( String name ) {
		this.name = name;
	}

	/** gets language name */
	public String getName() {
		return name;
	}

	/** sets file name filter extensions */
	public void setFileExtensions( String[] ext ) {
		this.ext = ext;
	}

	/** gets file name filter extensions */
	public String[] getFileExtensions( ) {
		return ext;
	}

	/** sets all keywords need to be styled differently */
	public void setKeywords( String[] keywords, boolean caseSensitive ) {
		// Numbering keywords from Token.T_KEYWORD_END means the font and color tables reserve that
		// many slots ahead of the first keyword.
		setKeywords( keywords, Token.T_KEYWORD_END, caseSensitive );
	}

	/**
	 * sets all keywords need to be styled differently, and a base token,
	 * where the keyword token starts from
	 */
	public void setKeywords( String[] keywords, int baseToken, boolean caseSensitive )
	{
		// baseToken is stored before adding so the later addKeywords and addTypes calls number
		// their words after it.
		this.caseSensitive = caseSensitive;
		this.baseToken = baseToken;
		addKeywords( keywords, baseToken, caseSensitive );
	}

	/**
	 * Continues numbering after the last stored token: with baseToken 100 and 40 words stored, the
	 * new words get ids 140, 141 and so on. keyWords must already be non-null, so setKeywords has
	 * to run first; which sets case folding for these words only.
	 */
	public void addKeywords( String[] keywords, boolean which ) {
		addKeywords( keywords, baseToken+keyWords.length, which );
	}

	/** adds keywords */
	public void addKeywords( String[] keywords ) {
		// Same as above but folds case by the language's current caseSensitive setting.
		addKeywords( keywords, baseToken+keyWords.length, caseSensitive );
	}

	/** must call setKeywords or addKeywords first */
	public void addTypes( String[] types ) {
		// Types go after every stored word, and typeBase records where they start: baseToken 100
		// with 60 keywords gives typeBase 160, so the types become ids 160 onward.
		typeBase = baseToken+(keyWords==null ? 0 : keyWords.length);
		addKeywords( types, typeBase, caseSensitive );
	}

	public Token getKeyword( String keyword ) {
		// Folds the lookup word to lower case when case-insensitive, matching the lowercased keys
		// stored by addKeywords; an unknown word gives null.
		return (Token)(caseSensitive
			? keyWord.get( keyword )
			: keyWord.get(keyword.toLowerCase()) );
	}

	/** gets all registered types */
	public String [] getTypes() {
		// Returns null rather than an empty array until a word has been added.
		if( keyWords==null ) return null;
		int count;

		// With typeBase set, only the slots below it hold keywords; the listed ids are picked from
		// that part, and everything from typeBase up is appended as a type.
		if( typeBase>0 ) count = typeBase-baseToken;
		else count = keyWords.length;
		Vector vector = new Vector( count );
		for( int i=0; i<count; i++ ) {
			// token ids of the built-in type keywords
			switch( i+baseToken ) {
			case 102:
			case 104:
			case 108:
			case 114:
			case 120:
			case 130:
			case 132:
			case 144:
			case 156:
				// Example: with baseToken 100, index 2 has id 102, so keyWords[2] is reported as a
				// type.
				vector.addElement( keyWords[i].value );
				break;
			}
		}
		if( typeBase>0 ) {
			for( int i=typeBase-baseToken; i<keyWords.length; i++ )
			vector.addElement( keyWords[i].value );
		}

		// Vector.copyInto fills the array in the order words were found, so types keep their token
		// order.
		String[] types = new String[vector.size()];
		vector.copyInto( types );
		return types;
	}

	/** getKeywords -- gets all registered keywords */
	public String [] getKeywords() {
		if( keyWords==null ) return null;

		int count;
		// getKeywords is the complement of getTypes: every word below typeBase except the listed
		// ids, so each stored word lands in exactly one of the two results.
		if( typeBase>0 ) count = typeBase-baseToken;
		else count = keyWords.length;

		Vector vector = new Vector( count );
		for( int i=0; i<count; i++ ) {
			// skips the built-in type keywords
			switch( i+baseToken ) {
			case 102:
			case 104:
			case 108:
			case 114:
			case 120:
			case 130:
			case 132:
			case 144:
			case 156:
				continue;
			}
			// Reached only for ids not listed above; ids from typeBase up are never scanned here.
			vector.addElement( keyWords[i].value );
		}

		String[] keyWords = new String[vector.size()];
		vector.copyInto( keyWords );
		return keyWords;
	}

	/** gets keyword name given token id */
	public String getKeywordName( int tokenId ) {
		// Token ids map to slots by offset: baseToken 100 and tokenId 105 give keyWords[5]; ids
		// outside the stored range give null.
		if( tokenId>=baseToken && tokenId<baseToken+keyWords.length ) {
			return keyWords[ tokenId-baseToken ].value;
		}
		else return null;
	}

	/** sets comment mark pairs */
	public void setCommentMarks( StringPair[] pairs ) {
		this.commentMarks = pairs;
	}

	/** gets comment mark pairs */
	public StringPair[] getCommentMarks() {
		return commentMarks;
	}

	/** sets line comment start strings */
	public void setLineCommentStart( String[] start ) {
		this.lineCommentStart = start;
	}

	/** gets line comment start strings */
	public String[] getLineCommentStart() {
		return lineCommentStart;
	}

	/** getFontTable -- returns language font resource */
	public Font[] getFontTable() {
		// Built on first request only; later calls return the same array.
		if( fontTable==null ) initFontTable();
	 	return fontTable;
	}

	/** getColorTable -- returns a language color resource */
	public Color[] getColorTable() {
		if( colorTable==null ) initColorTable();
		return colorTable;
	}

	/** allocates the font table */
	protected void allocFontTable() {
		// Sized baseToken plus the keyword count so any id from 0 to the last keyword token
		// indexes it; a table that already exists is kept at its size.
		if( fontTable==null ) {
			int tokenCount = baseToken;
			if( keyWords!=null )
			tokenCount += keyWords.length;
			fontTable = new Font[ tokenCount ];
		}
	}

	/** initializes the font table */
	protected void initFontTable() {
		// Allocation runs first so getFontTable can rely on fontTable being set once this returns.
		allocFontTable();
		setFontTable();
	}

	/** allocates the color table */
	protected void allocColorTable() {
		if( colorTable==null ) {
			// Same sizing as the font table, so both tables index by the same token ids.
			int tokenCount = baseToken;
			if( keyWords!=null )
			tokenCount += keyWords.length;
			colorTable = new Color[ tokenCount ];
		}
	}

	/** initializes the color table */
	protected void initColorTable() {
		allocColorTable();
		setColorTable();
	}

	/**
	 * loads a language configuration from a file
	 * @param file name of the config file
	 * @return true/false indicating success or failure
	 */
	public boolean loadConfig( String file ) {
		Properties props = new Properties();

		// A null or empty prefix means the current directory, giving a file such as
		// ./.Language.Java; a prefix "conf/" gives conf/.Language.Java, since no separator is
		// added.
		if( file==null || file.equals("") )
			file = "."+File.separator;
		File f = new File( file + ".Language."+getName() );
		// A missing file returns false with no field changed.
		if( !f.exists() ) return false;

		try {
			FileInputStream fis = new FileInputStream( f );
			try {
				props.load( fis );
			}
			finally {
				// Closing in finally releases the file even when load throws.
				fis.close();
			}
		}
		catch( IOException e ) {
			System.out.println( "failed in loading languange "
				+name+" configuration, use default values "+e.getMessage()
			);
			// Parsing starts only after the whole file is read, so a read error leaves every field
			// unchanged.
			return false;
		}

		String value;
		value = props.getProperty("scrollbarBackgroundColor");
		if( value!=null ) {
			// Colors are stored as decimal ints; new Color(int) keeps only the low 24 RGB bits, so
			// the value -65536 that saveConfig writes for opaque red reads back as red. A
			// malformed number throws NumberFormatException out of this method, and fields set
			// before it keep their new values.
			int color = Integer.parseInt(value);
			scrollbarBackgroundColor = new Color( color );
		}

		value = props.getProperty("scrollbarForegroundColor");
		if( value!=null ) {
			int color = Integer.parseInt(value);
			scrollbarForegroundColor = new Color( color );
		}

		value = props.getProperty("backgroundColor");
		if( value!=null ) {
			int color = Integer.parseInt(value);
			backgroundColor = new Color( color );
		}

		value = props.getProperty("keywordColor");
		if( value!=null ) {
			int color = Integer.parseInt(value);
			keywordColor = new Color( color );
		}

		value = props.getProperty("typeColor");
		if( value!=null ) {
			int color = Integer.parseInt(value);
			typeColor = new Color( color );
		}

		value = props.getProperty("constColor");
		if( value!=null ) {
			int color = Integer.parseInt(value);
			constColor = new Color( color );
		}

		value = props.getProperty("commentColor");
		if( value!=null ) {
			int color = Integer.parseInt(value);
			commentColor = new Color( color );
		}

		value = props.getProperty("statusColor");
		if( value!=null ) {
			int color = Integer.parseInt(value);
			statusColor = new Color( color );
		}

		Font f1 = null;
		value = props.getProperty("textFont");
		if( value!=null ) {
			// Fonts are written as name:style:size; "Monospaced:1:12" gives name Monospaced, style
			// 1 (bold) and size 12.
			int start = value.indexOf(":");
			if( start>=0 ) {
				String name = value.substring( 0, start );
				String rest = value.substring(start+1);
				if( (start=rest.indexOf(":"))>=0 ) {
					int style = Integer.parseInt( rest.substring(0,start) );
					int size = Integer.parseInt( rest.substring(start+1) );
					f1 = new Font( name, style, size );
				}
			}
		}

		// An absent entry, or one without both colons, keeps the current font.
		if( f1!=null ) textFont = f1;

		Font f2 = null;
		value = props.getProperty("keywordFont");
		if( value!=null ) {
			int start = value.indexOf(":");
			if( start>=0 ) {
				String name = value.substring( 0, start );
				String rest = value.substring(start+1);
				if( (start=rest.indexOf(":"))>=0 ) {
					int style = Integer.parseInt( rest.substring(0,start) );
					int size = Integer.parseInt( rest.substring(start+1) );
					f2 = new Font( name, style, size );
				}
			}
		}

		if( f2!=null ) keywordFont = f2;

		Font f3 = null;
		value = props.getProperty("commentFont");
		if( value!=null ) {
			int start = value.indexOf(":");
			if( start>=0 ) {
				String name = value.substring( 0, start );
				String rest = value.substring(start+1);
				if( (start=rest.indexOf(":"))>=0 ) {
					int style = Integer.parseInt( rest.substring(0,start) );
					int size = Integer.parseInt( rest.substring(start+1) );
					f3 = new Font( name, style, size );
				}
			}
		}

		if( f3!=null ) commentFont = f3;

		Font f4 = null;
		value = props.getProperty("constFont");
		if( value!=null ) {
			int start = value.indexOf(":");
			if( start>=0 ) {
				String name = value.substring( 0, start );
				String rest = value.substring(start+1);
				if( (start=rest.indexOf(":"))>=0 ) {
					int style = Integer.parseInt( rest.substring(0,start) );
					int size = Integer.parseInt( rest.substring(start+1) );
					f4 = new Font( name, style, size );
				}
			}
		}

		if( f4!=null ) constFont = f4;

		Font f5 = null;
		value = props.getProperty("typeFont");
		if( value!=null ) {
			int start = value.indexOf(":");
			if( start>=0 ) {
				String name = value.substring( 0, start );
				String rest = value.substring(start+1);
				if( (start=rest.indexOf(":"))>=0 ) {
					int style = Integer.parseInt( rest.substring(0,start) );
					int size = Integer.parseInt( rest.substring(start+1) );
					f5 = new Font( name, style, size );
				}
			}
		}

		if( f5!=null ) typeFont = f5;

		// Unlike colors and fonts, an absent tabSize is reset to 4 rather than kept.
		value = props.getProperty("tabSize");
		if( value!=null )
		tabSize = Integer.parseInt(value);
		else
		tabSize = 4;

		Object[] temp;
		value = props.getProperty("fileExtensions");
		if( value!=null ) {
			// Lists are whitespace-separated tokens, so " .java .jav" gives two extensions.
			StringTokenizer tokens = new StringTokenizer( value );
			if( "fileExtensions".equals("mLineComment") ) {
					temp = new StringPair[ tokens.countTokens()/2 ];
				for( int t=0; tokens.hasMoreElements(); ) {
					((StringPair[])temp)[t++] = new StringPair(
						tokens.nextToken(),
						tokens.nextToken()
					);
				}
			}
			else {
				temp = new String[ tokens.countTokens() ];
				for( int t=0; tokens.hasMoreElements(); ) {
					((String[])temp)[t++] = tokens.nextToken();
				}
			}
		}
		else temp = null;
		// An absent key sets ext to null rather than keeping the previous list.
		this.ext = (String[])temp;

		value = props.getProperty("lineComment");
		if( value!=null ) {
			StringTokenizer tokens = new StringTokenizer( value );
			if( "lineComment".equals("mLineComment") ) {
				temp = new StringPair[ tokens.countTokens()/2 ];
				for( int t=0; tokens.hasMoreElements(); ) {
					((StringPair[])temp)[t++] = new StringPair(
						tokens.nextToken(),
						tokens.nextToken()
					);
				}
			}
			else {
				temp = new String[ tokens.countTokens() ];
				for( int t=0; tokens.hasMoreElements(); ) {
					((String[])temp)[t++] = tokens.nextToken();
				}
			}
		}
		else temp = null;
		// As with extensions, an absent lineComment key clears the field.
		this.lineCommentStart = (String[])temp;

		value = props.getProperty("mLineComment");
		if( value!=null ) {
			StringTokenizer tokens = new StringTokenizer( value );
			if( "mLineComment".equals("mLineComment") ) {
					temp = new StringPair[ tokens.countTokens()/2 ];
				for( int t=0; tokens.hasMoreElements(); ) {
					((StringPair[])temp)[t++] = new StringPair(
						tokens.nextToken(),
						tokens.nextToken()
					);
				}
			}
			else {
				temp = new String[ tokens.countTokens() ];
				for( int t=0; tokens.hasMoreElements(); ) {
					((String[])temp)[t++] = tokens.nextToken();
				}
			}
		}
		else temp = null;
		this.commentMarks = (StringPair[])temp;

		value = props.getProperty("keywords");
		if( value!=null ) {
			StringTokenizer tokens = new StringTokenizer( value );
			if( "keywords".equals("mLineComment") ) {
				temp = new StringPair[ tokens.countTokens()/2 ];
				for( int t=0; tokens.hasMoreElements(); ) {
					((StringPair[])temp)[t++] = new StringPair(
						tokens.nextToken(),
						tokens.nextToken()
					);
				}
			}
			else {
				temp = new String[ tokens.countTokens() ];
				for( int t=0; tokens.hasMoreElements(); ) {
					((String[])temp)[t++] = tokens.nextToken();
				}
			}
		}
		else temp = null;
		// Kept in a local; the keyword table is rebuilt from it only after caseSensitive and the
		// token bases are read.
		String[] keywords = (String[])temp;

		value = props.getProperty("types");
		if( value!=null ) {
			StringTokenizer tokens = new StringTokenizer( value );
			if( "types".equals("mLineComment") ) {
					temp = new StringPair[ tokens.countTokens()/2 ];
				for( int t=0; tokens.hasMoreElements(); ) {
					((StringPair[])temp)[t++] = new StringPair(
						tokens.nextToken(),
						tokens.nextToken()
					);
				}
			}
			else {
				temp = new String[ tokens.countTokens() ];
				for( int t=0; tokens.hasMoreElements(); ) {
					((String[])temp)[t++] = tokens.nextToken();
				}
			}
		}
		else temp = null;
		String[] types = (String[])temp;

		// Defaults to true when the key is absent, unlike the constructor's false.
		caseSensitive = true;
		value = props.getProperty("caseSensitive");
		if( value!=null ) {
			caseSensitive = new Boolean(value).booleanValue();
		}

		value = props.getProperty("baseToken");
		if( value!=null ) baseToken = Integer.parseInt(value);
		else baseToken = Token.T_KEYWORD_END;

		value = props.getProperty("typeBase");
		if( value!=null ) typeBase = Integer.parseInt( value );
		else typeBase = 0;

		// Java and C keep a built-in keyword set and add file keywords on top; other languages
		// take all keywords from the file.
		if( name.equals("Java") || name.equals("C") ) {
			if( keyWords==null )
			setKeywords( LanguageManager.javaKeywords, Token.T_KEYWORD_START, true );
			// File keywords are numbered from Token.T_KEYWORD_END, and the private addKeywords
			// drops any word already in the table.
			addKeywords( keywords, Token.T_KEYWORD_END, true );
		}
		else {
			// A null keywords list adds nothing, but caseSensitive and baseToken are still set.
			setKeywords( keywords, baseToken, caseSensitive );
		}
		// addTypes recomputes typeBase from the table size, so the loaded typeBase is replaced; a
		// null types list adds nothing.
		addTypes( types );

		return true;
	}

	/**
	 * writes out a language configuration to a file
	 * @param file name of the config file
	 * @return true/false indicating success or failure
	 */
	public boolean saveConfig( String file ) {
		try {
			if( file==null || file.equals("") )
				file = "."+File.separator;
			File f = new File( file + ".Language."+getName() );
			Properties props = new Properties();

			// Existing keys are read first so entries this class does not write survive the
			// rewrite.
			if( f.exists() ) {
				FileInputStream fis = new FileInputStream( f );
				try {
					props.load( fis );
				}
				finally {
					fis.close();
				}
			}

			// Every color and font field must be non-null here; getRGB includes the alpha byte, so
			// opaque colors are written as negative numbers.
			props.put(
				"scrollbarBackgroundColor",
				""+(scrollbarBackgroundColor.getRGB())
			);
			props.put(
				"scrollbarForegroundColor",
				""+(scrollbarForegroundColor.getRGB())
			);
			props.put(
				"backgroundColor",
				""+(backgroundColor.getRGB())
			);
			props.put(
				"keywordColor",
				""+(keywordColor.getRGB())
			);
			props.put(
				"typeColor",
				""+(typeColor.getRGB())
			);
			props.put(
				"constColor",
				""+(constColor.getRGB())
			);
			props.put(
				"commentColor",
				""+(commentColor.getRGB())
			);

			// Written in the same name:style:size form that loadConfig splits on colons.
			props.put(
				"textFont",
				textFont.getName()+
				":"+textFont.getStyle()+
				":"+textFont.getSize()
			);
			props.put(
				"keywordFont",
				keywordFont.getName()+
				":"+keywordFont.getStyle()+
				":"+keywordFont.getSize()
			);
			props.put(
				"commentFont",
				commentFont.getName()+
				":"+commentFont.getStyle()+
				":"+commentFont.getSize()
			);
			props.put(
				"constFont",
				constFont.getName()+
				":"+constFont.getStyle()+
				":"+constFont.getSize()
			);
			props.put(
				"typeFont",
				typeFont.getName()+
				":"+typeFont.getStyle()+
				":"+typeFont.getSize()
			);

			props.put("tabSize",""+tabSize);

			Object value;
			String[] lineComments = getLineCommentStart();
			if( lineComments!=null ) {
				String[] words;
				value = lineComments;

				if( value instanceof String[] ) {
					words = (String[])value;

					// Joined with a leading blank each, e.g. {"//", "#"} becomes " // #";
					// StringTokenizer skips the leading blank when read back.
					String contents = "";
					for( int i=0; i<words.length; i++ ) {
						contents += " " + words[i];
					}
					props.put("lineComment", contents );
				}
				else {
					String contents = "";
					StringPair[] pairs = (StringPair[])value;
					for( int i=0; i<pairs.length; i++ ) {
						contents += " " + pairs[i].start
							+ " " +pairs[i].end;
					}
					props.put("lineComment", contents );
				}
			}
		
			// Writing caseSensitive and both bases lets loadConfig number the saved words the same
			// way.
			props.put("caseSensitive", (new Boolean(caseSensitive)).toString());
			props.put("baseToken", ""+baseToken);
			props.put("typeBase", ""+typeBase);

			/** getKeywords will return only keywords */
			value = getKeywords();
			if( value!=null ) {
				String[] words;

				if( value instanceof String[] ) {
					words = (String[])value;

					String contents = "";
					for( int i=0; i<words.length; i++ ) {
						contents += " " + words[i];
					}
					props.put("keywords", contents );
				}
				else {
					String contents = "";
					StringPair[] pairs = (StringPair[])value;
					for( int i=0; i<pairs.length; i++ ) {
						contents += " " + pairs[i].start
							+ " " +pairs[i].end;
					}
					props.put("keywords", contents );
				}
			}

			// Types go to a separate key so loadConfig can pass them to addTypes after the
			// keywords.
			value = getTypes();
			if( value!=null ) {
				String[] words;

				if( value instanceof String[] ) {
					words = (String[])value;

					String contents = "";
					for( int i=0; i<words.length; i++ ) {
						contents += " " + words[i];
					}
					props.put("types", contents );
				}
				else {
					String contents = "";
					StringPair[] pairs = (StringPair[])value;
					for( int i=0; i<pairs.length; i++ ) {
						contents += " " + pairs[i].start
							+ " " +pairs[i].end;
					}
					props.put("types", contents );
				}
			}

			value = getFileExtensions( );
			if( value!=null ) {
				String[] words;

				if( value instanceof String[] ) {
					words = (String[])value;

					String contents = "";
					for( int i=0; i<words.length; i++ ) {
						contents += " " + words[i];
					}
					props.put("fileExtensions", contents );
				}
				else {
					String contents = "";
					StringPair[] pairs = (StringPair[])value;
					for( int i=0; i<pairs.length; i++ ) {
						contents += " " + pairs[i].start
							+ " " +pairs[i].end;
					}
					props.put("fileExtensions", contents );
				}
			}

			// Comment marks are StringPair values, so the pair branch below writes them.
			value = getCommentMarks();
			if( value!=null ) {
				String[] words;

				if( value instanceof String[] ) {
					words = (String[])value;

					String contents = "";
					for( int i=0; i<words.length; i++ ) {
						contents += " " + words[i];
					}
					props.put("mLineComment", contents );
				}
				else {
					String contents = "";
					StringPair[] pairs = (StringPair[])value;
					for( int i=0; i<pairs.length; i++ ) {
						contents += " " + pairs[i].start
							+ " " +pairs[i].end;
					}
					props.put("mLineComment", contents );
				}
			}

			// Replaces the whole file with the merged properties.
			FileOutputStream fos = new FileOutputStream(f);
			props.save(fos, "Language "+name+" configuration");
			fos.close();
			return true;
		}
		catch( IOException e ) {
			System.out.println("failed in saving language configuration: "
				+e.getMessage());
			return false;
		}
	}
	/**
	 * Gives each word a Token whose id is t plus its sorted position and appends it to keyWords
	 * and keyWord; the array passed in may be lowercased and sorted in place.
	 */
	private void addKeywords( String[] keywords, int t, boolean caseSensitive )
	{
		/** Java and C keywords already registered are not added again */
		if( name.equals("Java") || name.equals("C") ) {
			// Filtering applies only once the table holds words; lookups use the word as given,
			// without case folding.
			if( keyWords!=null && keywords!=null ) {
				Vector vector = new Vector(10);
				for( int i=0; i<keywords.length; i++ ) {
					if( (Token)keyWord.get( keywords[i] ) == null ) {
						vector.addElement( keywords[i] );
					}
				}

				// If every word is already present, nothing is added.
				if( vector.size()==0 ) keywords = null;
				else {
					keywords = new String[ vector.size() ];
					vector.copyInto( keywords );
				}
			}
		}

		if( keywords==null ) return;
		if( !caseSensitive ) {
			// Lowercasing before sorting and storing lets getKeyword find words by their
			// lowercased form.
			for( int i=0; i<keywords.length; i++ ) {
				keywords[i] = keywords[i].toLowerCase();
			}
		}

		// Exchange sort into ascending compareTo order: each pass carries the smallest remaining
		// word into slot i, so {"while", "do", "if"} becomes {"do", "if", "while"}.
		for( int i=0; i<keywords.length; i++ ) {	
			String min = keywords[i];
			for( int j=i+1; j<keywords.length; j++ ) {
				if( min.compareTo( keywords[j] ) > 0 ) {
					String temp = keywords[j];
					keywords[j] = min;
					min = temp;
				}
			}
			keywords[i] = min;
		}
		
		Token tem[];
		int start;
		if( keyWords==null ) {
			start = 0;
			keyWords = new Token[ keywords.length ];
		}
		else {
			// Existing tokens are copied into a larger array so earlier words keep their slots and
			// new ones follow them.
			start = keyWords.length;
			tem = new Token[ keyWords.length + keywords.length ];
			System.arraycopy(keyWords, 0, tem, 0, start);
			keyWords = tem;
		}

		for( int i=0; i<keywords.length; i++ ) {
			// Ids follow sorted order: with t 200 the example words get ids 200, 201 and 202. A
			// duplicate word gets its own slot, and its hashtable entry replaces the older one.
			keyWords[start+i] = new Token( t+i, keywords[i], true );
			keyWord.put( keywords[i], keyWords[start+i] );
		}
	}
}
