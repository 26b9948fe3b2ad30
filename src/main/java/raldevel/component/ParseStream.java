/*
 * Walks a FileBuffer line by line and hands out its tokens one at a time. nextToken filters out
 * some token kinds, and the line accessors report the line of the last token read.
 */
package raldevel.component;

class ParseStream implements TokenConst {

    private FileBuffer tbuffer = null;
    /**
     * Counts the lines fetched so far, so the current line's index is lineNo - 1, which is what
     * lineNo() and line() report.
     */
    private int lineNo;
    private TextLinePlus line = null;
    private int i;


    public ParseStream(FileBuffer tbuffer) {
        this.tbuffer = tbuffer;
    }

    public Token next() {
        while (true) {
            if(lineNo < tbuffer.lineCount()) {

                // A fresh line is fetched when none is held or the held one is used up; an empty
                // line has size 0 and is passed over on the next turn of the loop.
                if((line == null) || (i == line.size())) {
                    line = tbuffer.fetchPlus(lineNo, (lineNo == 0));
                    i = 0;
                    ++lineNo;
                }

                if((line != null) && (i < line.size())) {
                    return line.token(i++);
                }
            } else {
                return null;
            }
        }
    }

    public Token nextToken() {
        Token token;
        while (true) {
            if((token = next()) == null) {
                return null;
            }

            if((token.kind == 6) || (token.kind == 8)
                    || (token.kind == 3)) {
                continue;
            }

            // kind 1 discards everything up to the next kind-9 token
            if(token.kind == 1) {
                if(nextToken(9) == null) {
                    return null;
                }
                continue;
            }

            return token;
        }
    }

    // only return a specific token
    public Token nextToken(int kind) {
        // Discards every token of any other kind, including kinds that nextToken() treats
        // specially, which is how the kind-1 case skips ahead to kind 9.
        Token token;
        do {
            if((token = next()) == null) {
                return null;
            }
        } while (token.kind != kind);
        return token;
    }

    public int lineNo() {
        return lineNo - 1;
    }

    public TextLine line() {
        return tbuffer.getLine(lineNo - 1);
    }

    /**
     * Drops the rest of the current line, so the next call to next() fetches the following line.
     */
    public void skipLine() {
        line = null;
    }
}
