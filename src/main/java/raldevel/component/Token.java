/*
 * Token: a lexical token with its kind, its text and a keyword flag. The two-argument constructor
 * sets the flag to false.
 */
package raldevel.component;

class Token implements TokenConst {
    static int T_KEYWORD_START = 101;
    static int T_KEYWORD_END = 158;
    static int T_LAST_TOKEN = 158;
    public int kind;
    public String value;
    public boolean isKey;

    public Token(int k, String v, boolean key) {
        kind = k;
        value = v;
        isKey = key;
    }

    public Token(int k, String v) {
        this(k, v, false);
    }
}
