/*
 * Splits one line into tokens with Lex and stores each token with its character offset from the
 * line start, in two parallel arrays that grow by five slots when full. Scanning stops after the
 * end-of-line token (kind 8) or when the lexer returns null. lastToken keeps the last token that
 * is not end-of-line, or null if there is none.
 */
package raldevel.component;

class TextLinePlus implements TokenConst {
    public Token lastToken() {
        return lastToken_;
    }

    public int size() {
        return size_;
    }

    public Token token(int i) {
        return token_[i];
    }

    public int pos(int i) {
        return pos_[i];
    }

    private Token[] token_ = new Token[10]; // 10 is the initial size of the array grow later
    private int[]   pos_   = new int[10];
    private int   size_;
    private Token lastToken_ = null;

    public TextLinePlus(char[] text, boolean inComment, Language lang) {
        lastToken_ = null;

        int pos = 0;
        Lex lex = new Lex(text, inComment, lang);

        for (Token tk = lex.getNextToken(); tk != null; tk = lex.getNextToken()) {
            // kind 8 marks the end-of-line token
            if (tk.kind != 8) {
                lastToken_ = tk;
            }

            token_[size_] = tk;
            pos_[size_] = pos;
            size_++;
            if (size_ >= token_.length) {
                Token[] t = new Token[token_.length + 5];
                System.arraycopy(token_, 0, t, 0, token_.length);
                token_ = t;
                int[] p = new int[pos_.length + 5];
                System.arraycopy(pos_, 0, p, 0, pos_.length);
                pos_ = p;

            }
            // Offsets add up token value lengths: tokens "int", " ", "x" sit at 0, 3 and 4.
            pos += tk.value.length();

            if (tk.kind == 8) {
                break;
            }
        }

    }
}
