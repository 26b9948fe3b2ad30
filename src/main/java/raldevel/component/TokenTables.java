/*
 * Builds the operator lookup tables for a tokenizer, and initLanguages must run before any of them
 * is used. unop maps each single character that always forms a token by itself to a Token. op
 * flags characters that can start an operator. opTable maps each operator string to its Token.
 * TokenTable maps a kind number back to its text for getTokenName. Calling initLanguages again
 * resets unop, op and TokenTable.
 */
package raldevel.component;

import java.util.Hashtable;

class TokenTables implements TokenConst {

	/**
	 * Indexed by character code, so only characters below 256 can be looked up.
	 */
	static boolean[] op = new boolean[256];

	static Token[] unop = new Token[256];

	protected static Hashtable opTable = new Hashtable(101);

	/**
	 * Parallel to unoper: entries at the same index belong together, for example index 0 pairs
	 * T_BNOT with '~'.
	 */
	private static int[] unopkind = {
	T_BNOT, T_QMARK, T_COLON, T_DOT, T_SEMIC, T_START, T_END, T_LBRACE, T_RBRACE,
	T_LBOUND, T_RBOUND, T_COMMA};

	private static char[] unoper = {
	'~', '?', ':', '.', ';', '{', '}', '(', ')',
	'[', ']', ','};

	private static Token[] operTable = {
	new Token(T_NOT, "!"),
	new Token(T_NE, "!="),
	new Token(T_REM, "%"),
	new Token(T_REMEQ, "%="),
	new Token(T_BAND, "&"),
	new Token(T_AND, "&&"),
	new Token(T_ANDEQ, "&&="),
	new Token(T_BANDEQ, "&="),
	new Token(T_MULT, "*"),
	new Token(T_MULTEQ, "*="),
	new Token(T_PLUS, "+"),
	new Token(T_DPLUS, "++"),
	new Token(T_PLUSEQ, "+="),
	new Token(T_MINUS, "-"),
	new Token(T_DMINUS, "--"),
	new Token(T_MINUSEQ, "-="),
	new Token(T_LT, "<"),
	new Token(T_LS, "<<"),
	new Token(T_LSEQ, "<<="),
	new Token(T_LE, "<="),
	new Token(T_EQ, "="),
	new Token(T_DEQ, "=="),
	new Token(T_GT, ">"),
	new Token(T_GE, ">="),
	new Token(T_RS, ">>"),
	new Token(T_RSEQ, ">>="),
	new Token(T_RSS, ">>>"),
	new Token(T_RSSEQ, ">>>="),
	new Token(T_XOR, "^"),
	new Token(T_XOREQ, "^="),
	new Token(T_BOR, "|"),
	new Token(T_BOREQ, "|="),
	new Token(T_OR, "||"),
	new Token(T_OREQ, "||="),};

	private static String[] TokenTable;

	public static String getTokenName(int i) {
		// Kinds at or above the table length give null. Before initLanguages runs, the table is
		// null and this call throws.
		if (i < TokenTable.length) {
			return TokenTable[i];
		} else {
			return null;
		}
	}

	static void initLanguages() {
		for (int i = 0; i < 256; i++) {
			unop[i] = null;
			op[i] = false;
		}
		unop['~'] = new Token(T_BNOT, "~");
		unop['?'] = new Token(T_QMARK, "?");
		unop[':'] = new Token(T_COLON, ":");
		unop['.'] = new Token(T_DOT, ".");
		unop[';'] = new Token(T_SEMIC, ";");
		unop['{'] = new Token(T_START, "{");
		unop['}'] = new Token(T_END, "}");
		unop['('] = new Token(T_LBRACE, "(");
		unop[')'] = new Token(T_RBRACE, ")");
		unop['['] = new Token(T_LBOUND, "[");
		unop[']'] = new Token(T_RBOUND, "]");
		unop[','] = new Token(T_COMMA, ",");

		op['%'] = true;
		op['&'] = true;
		op['<'] = true;
		op['>'] = true;
		op['='] = true;
		op['!'] = true;
		op['&'] = true;
		op['|'] = true;
		op['*'] = true;
		op['^'] = true;
		op['%'] = true;
		op['+'] = true;
		op['-'] = true;
		op['^'] = true;

		// The size assumes no kind exceeds T_DCONST; a larger kind would throw while the table is
		// filled.
		TokenTable = new String[T_DCONST + 1];
		for (int i = 0; i < TokenTable.length; i++) {
			TokenTable[i] = null;
		}
		for (int i = 0; i < operTable.length; i++) {
			TokenTable[operTable[i].kind] = operTable[i].value;
			// Each entry stores a fresh Token, so the tokens in operTable are never handed out.
			opTable.put(operTable[i].value, new Token(operTable[i].kind, operTable[i].value));
		}
		for (int i = 0; i < unopkind.length; i++) {
			// Turns the character into a one-character String.
			TokenTable[unopkind[i]] = (new StringBuffer("")).append(unoper[i]).toString();
		}
		//添加其它内容
		TokenTable[T_DIV] = "/";
		TokenTable[T_DIVEQ] = "/=";
		TokenTable[T_IDENT] = "<IDENT>";
		TokenTable[T_DCONST] = "<Decimal Const>";
		TokenTable[T_SCONST] = "<String Const>";
		TokenTable[T_CCONST] = "<Character Const>";
	}

}
