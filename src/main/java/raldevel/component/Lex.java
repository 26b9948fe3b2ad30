/*
 * Splits a line of text into tokens: each getNextToken call looks at the character at pos, hands
 * off to a scanner helper that advances pos past its token, and returns that token, or null at the
 * end of the text or a zero character. A newline yields one kind 8 token and sets endline, after
 * which calls return null. Comment marks come from the Language, and inComment carries a block
 * comment left open by an earlier line. For the Html language keywords are recognised only between
 * angle brackets.
 */
package raldevel.component;

class Lex extends TokenTables {
    private char text[];
    private int pos;
    /**
     * True when scanning starts inside an open block comment; getComment clears it on finding an
     * end mark and nothing here sets it, so a comment left open shows only as kind 1 on the
     * returned token.
     */
    private boolean inComment;
    /**
     * Set once the newline token has been returned; later calls yield null.
     */
    private boolean endline;
    private Language lang;
    private boolean is_html;
    /**
     * Gates keyword lookup; for Html it starts false and is switched on by '<' and off by '>',
     * while other languages keep it true.
     */
    private boolean is_inbound = true;

    /**
     * Constructor
     *
     */
    public Lex(char t[], boolean inCmt, Language language) {
	text = t;
	pos = 0;
	endline = false;
	inComment = inCmt;
	lang = language;
	// The name must equal "Html" exactly; with a null language no comment marks or keywords are
	// found and is_inbound stays true.
	if (language!= null && language.getName().equals("Html")) {
	    is_html = true;
	    is_inbound = false;
	} else {
	    is_inbound = true;
	}
    }

    /**
     *  is Character a letter ?
     */
    protected boolean isLetter(char c) {
	// Only ASCII letters, '_' and '$' start an identifier; digits may only continue one, and any
	// other character falls to later checks.
	if ( (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')
	     || c == '_' || c == '$')
	    return true;
	return false;
    }

    /**
     *  identifier (partial)
     */
     protected String getIdentString(char ch) {
	char c;
	// The caller has already checked that text[pos] is a letter, so the first character is taken
	// untested; at "ab1+" pos stops on '+' and "ab1" is returned.
	int start = pos;
	pos++;
	while (pos < text.length) {
	    c = text[pos];
	    if (isLetter(c) || ('0' <= c && c <= '9'))
		pos++;
	    else
		break;
	}
	return new String(text, start, pos - start);
    }

    /**
     * white space (partial)
     */
    protected Token getSpace() {
	int start = pos;
	pos++;
	// Only spaces and tabs join into the kind 6 token; any other character ends the run.
	while (pos < text.length && is_space(text[pos]))
	    pos++;
	return new Token(6, new String(text, start,pos - start));
    }

    /**
     * is current character space
     */
    protected boolean is_space(char c) {
	if (c != ' ' && c != '\t')
	    return false;
	return true;
    }

    /**
     * scan a number
     */
    protected Token getDigit(char ch) {
	char c;
	// Traced: "017L" takes the octal branch and keeps the L, "0x1Fl" the hex branch, "0L" returns
	// at once, and "0.5" or "09" skip all three and fall into the decimal loop below with pos
	// after the leading 0. Every form yields kind 86.
	int start = pos;
	pos++;
	if (ch == '0') {
	    // octal or hex ?
	    if (pos >= text.length) {
		// a single "0"
		return new Token(86, new String(text,start, pos - start));
	    }
	    c = text[pos];
	    if (c <= '7' && c >= '0') {
		pos++;
		// octal;
		while (pos < text.length) {
		    c = text[pos];
		    if ( c >= '0' && c <= '7')
			pos++;
		    else {
			if (c == 'l' || c == 'L')
			    pos++;
			break;
		    }
		}
		return new Token(86, new String(text,start, pos - start));
	    } else {
		if (c == 'l' || c == 'L') {
		    pos++;
		    return new Token(86, new String(text,start, pos - start));
		}
		if (c == 'x' || c == 'X') {
		    // hexidecimal
		    pos++;
		    while (pos < text.length) {
			c = text[pos];
			if ((c >= '0' && c <= '9') || (c >= 'a' && c <= 'f') || (c >= 'A' && c <= 'F'))
			    pos++;
			else {
			    if (c == 'l' || c == 'L')
				pos++;
			    break;
			}
		    }
		    return new Token(86, new String(text,start, pos - start));
		}
	    }
	}
	// floating or integer(long)
	boolean expect_exp = true;
	boolean is_float = false;
	boolean expect_sign = false;     // might be followed by sign
	boolean expect_dot = true;
	while (pos < text.length) {
	    c = text[pos];
	    if (c >= '0' && c <= '9') {
		pos++;
		continue;
	    }
	    if ( c == 'l' || c == 'L' ) {
		// long integer
		if (!is_float)
		    pos++;
		break;
	    }
	    if ( c == 'e' || c == 'E' ) {
		// number might have an exponent
		if (expect_exp) {
		    pos++;
		    expect_exp = false;
		    is_float = true;
		    expect_sign = true;
		    continue;
		} else
		    break;
	    }
	    if (c == '.') {
		// might be float
		if (expect_dot) {
		    expect_dot = false;
		    is_float = true;
		    pos++;
		    continue;
		} else
		    break;
	    }
	    if (c == '+' || c == '-') {
		// might follow the 'e' or it is a sign
		if (expect_sign) {
		    expect_sign = false;
		    pos++;
		    continue;
		} else
		    break;
	    }
	    if ( c == 'f' || c == 'F' || c == 'd' || c == 'D') {
		pos++;
		// this is explicit float
		break;
	    }
	    break;
	}
	return new Token(86, new String(text,start, pos - start));
    }

    /**
     * next character
     */
    protected char nextChar() {
	return nextChar(1);
    }

    /**
     * next character
     */
    protected char nextChar(int offset) {
	// Past the end it returns char 0, which matches no mark character, so lookahead comparisons
	// fail instead of indexing out of range.
	if (pos + offset < text.length)
	    return text[pos + offset];
	return (char ) 0;
    }

    /**
     * multi-line comment  (partial)
     */
    protected Token getComment(String mark) {
	char c;
	int start = pos - mark.length();
	for (; pos < text.length; ) {
	    c = text[pos];
	    // Line breaks and zero characters are not consumed, so the next call can still return the
	    // newline token.
	    if (c == '\n' || c == '\r' || c == (char ) 0) break;
	    if ((mark = endComment(c)) != null) {
		pos += mark.length();
		inComment = false;
		// comment closed on this line
		return new Token(9, new String(text,start, pos - start));
	    }
	    pos++;
	}
	// comment still open
	return new Token(1, new String(text,start, pos - start));
    }


    /**
     * string const (partial)
     */
    protected Token getStringConst() {
	char c;
	int start = pos;
	pos++;          // "
stop:	while (pos < text.length) {
	    c = text[pos];
	    // A backslash skips the following character, so an escaped quote does not end the string;
	    // an unterminated string stops at the line break and is still kind 84.
	    if (c == '\\') {
		pos++;
		if (pos < text.length) {
		    c = text[pos];
		    pos++;
		}
		continue;
	    }
	    if (c == '\"') {
		pos++;
		break stop;
	    }
	    if (c == '\n' || c == '\r' || c == (char ) 0)
		break stop;
	    pos++;
	}
	return new Token(84, new String(text,start, pos - start));
    }

    /**
     * character const  (partial)
     */
    protected Token getCharConst() {
	char c;
	int start = pos;
	pos++;          // '
	if (pos < text.length) {
	    c = text[pos];
	    pos++;
	    // Without an escape the constant runs up to and including the next quote, e.g. "'a'"; the
	    // line end stops an unclosed one.
	    if (c != '\\') {
		int i = 0;
		while (pos < text.length) {
		    c = text[pos];
		    if (c == '\n' || c == '\r' || c == (char ) 0)
			break;
		    i++;
		    pos++;
		    if (c ==  '\'')
			break;
		}
	    } else {
		// After a backslash the escaped character is consumed before the closing quote is sought,
		// so "'\''" is read whole instead of ending at the escaped quote.
		int i = 0;      // check for escape seq
		if (pos < text.length) {
		    char ch = text[pos];
		    i++;
		    pos++;
		    while (pos < text.length) {
			c = text[pos];
			if (c == '\n' || c == '\r' || c == (char ) 0)
			    break;
			i++;
			pos++;
			if (c ==  '\'')
			    break;
		    }
		}
	    }
	}
	return new Token(85, new String(text,start, pos - start));
    }

    /**
     * is a comment starting here
     */
    protected String startComment(char c) {
	// Returns the first start mark, in array order, whose first character equals c and whose
	// remaining characters match through nextChar; each mark must be non-empty because charAt(0)
	// is read.
	if (lang == null)
	    return null;
	StringPair marks[] = lang.getCommentMarks();
	if (marks == null)
	    return null;
	for (int k = 0; k < marks.length; k++) {
	    if ( marks[k].start.charAt(0) == c) {
		int i;
		for (i = 1; i < marks[k].start.length(); i++) {
		    if ( nextChar(i) != marks[k].start.charAt(i))
			break;
		}
		if (i >= marks[k].start.length())
		    return marks[k].start;
	    }
	}
	return null;
    }

    /**
     * is a comment ending here
     */
    protected String endComment(char c) {
	// Matches end marks the same way; getComment calls it at every position, so the end mark of
	// any pair closes the comment, not only the one that opened it.
	if (lang == null)
	    return null;
	StringPair marks[] = lang.getCommentMarks();
	if (marks == null)
	    return null;
	for (int k = 0; k < marks.length; k++) {
	    if ( marks[k].end.charAt(0) == c) {
		int i;
		for (i = 1; i < marks[k].end.length(); i++) {
		    if ( nextChar(i) != marks[k].end.charAt(i))
			break;
		}
		if (i >= marks[k].end.length())
		    return marks[k].end;
	    }
	}
	return null;
    }

    /**
     * is a line comment starting here
     */
    protected String startLineComment(char c) {
	// Same matching over the language's line-comment starts, which have no end mark.
	if (lang == null)
	    return null;
	String marks[] = lang.getLineCommentStart();
	if (marks == null)
	    return null;
	for (int k = 0; k < marks.length; k++) {
	    if ( marks[k].charAt(0) == c) {
		int i;
		for (i = 1; i < marks[k].length(); i++) {
		    if ( nextChar(i) != marks[k].charAt(i))
			break;
		}
		if (i >= marks[k].length())
		    return marks[k];
	    }
	}
	return null;
    }

    /**
     * Gets the nextToken attribute of the Lex object
     *
     */
    public Token getNextToken() {
	String mark;
	char c;

	try {
	if (endline) {
	    System.out.println("hit endline");
	    return null;
	}
	if (pos >= text.length)
	    return null;
	c = text[pos];
	// Carriage returns are skipped; if they run to the end of the array, the index throws and the
	// catch below returns null, as at end of input.
	while (c == '\r') {
	    pos++;
	    c = text[pos];
	}
	if (c == '\n') {
	    endline = true;
	    return (new Token(8, "\n"));
	}
	if (c ==  0) return null;
	// A comment carried in from an earlier line takes priority over every other rule, so text up
	// to its end mark is comment.
	if (inComment)
	    return getComment("");
	// Comment marks are checked before any operator scanning, so characters that begin a mark are
	// never returned as operators; block marks win when a line mark also matches.
	if ( (mark = startComment(c)) != null) {
	    pos += mark.length();
	    return getComment(mark);
	}
	if ( (mark = startLineComment(c)) != null) {
	    pos += mark.length();
	    return getLineComment(mark);
	}
	// For Html, angle brackets are returned directly and toggle is_inbound before identifiers are
	// scanned.
	if (is_html) {
	    if (c ==  '<') {
		is_inbound = true;
		pos++;
		return new Token(59, "<", false);
	    }
	    if (c ==  '>') {
		pos++;
		is_inbound = false;
		return new Token(61, ">", false);
	    }
	}
	if (isLetter(c)) {
	    String ident = getIdentString(c);
	    Token tk;
	    // Keywords need both is_inbound and a LanguageImpl; otherwise every word becomes a plain
	    // identifier of kind 7.
	    if (is_inbound && lang instanceof LanguageImpl) {
		if ( (tk = ((LanguageImpl ) lang).getKeyword(ident)) != null)
		    return tk;
	    }

	    return new Token( 7, ident);
	}
	if (Character.isDigit(c))
	    return getDigit(c);
	if (is_space(c))
	    return getSpace();
	if (c == '\"')
	    return getStringConst();
	// Character constants exist only for Java and C; in other languages a single quote goes on to
	// the operator tables.
	if (c == '\'' && lang != null && (lang.getName().equalsIgnoreCase("Java") || lang.getName().equalsIgnoreCase("C")) )
	    return getCharConst();
	// Single-character tokens come prebuilt from the unop table, indexed by the character itself.
	Token token = unop[c];
	if (token != null) {
	    pos++;
		return token;
	}
	// A '/' that started no comment is either "/=" (kind 71) or "/" (kind 47).
	if (c == '/') {
	    if (nextChar() == '=') {
		pos = pos + 2;
		return new Token(71, "/=");
	    }
	    pos++;
	    return new Token(47, "/");
	}
	return getBinOp(c);
	} catch (ArrayIndexOutOfBoundsException e) {
	    return null;
	}
    }

    // binary operation

    protected Token getBinOp(char c) {
	int start = pos;
	// Takes the longest run of characters flagged in op and looks up the whole run in opTable; a
	// run with no entry becomes kind 0 carrying its text.
	while (op[c]) {
	    pos++;
	    if (pos >= text.length)
		break;
	    c = text[pos];
	}
	String token = new String(text, start, pos - start);
	if (token.length() > 0) {
	    Token tk = (Token) opTable.get(token);
	    if ( tk!= null )
		return tk;
	    else
		return new Token( 0 , token);
	}
	// this is an unidentified single character, eat it.
	pos++;
	// If c is not an operator character the run is empty, so it is consumed as a one-character
	// kind 0 token, which keeps every call advancing pos.
	return new Token( 0 , "" + c);
    }

    /**
     * line comment (partial)
     *
     */
    protected Token getLineComment(String mark) {
	char c;
	// Like getComment, the token starts at the mark and runs to the line end without consuming the
	// break, always as kind 3.
	int start = pos - mark.length();
	for (; pos < text.length; ) {
	    c = text[pos];
	    if (c == '\n' || c == '\r' || c == (char ) 0) break;
	    pos++;
	}
	return new Token(3, new String(text,start, pos - start));
    }
}
