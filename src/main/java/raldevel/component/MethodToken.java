/*
 * Records the span of a method body and chains such records through next. parse first seeks a
 * kind-18 token; then parse and skipNest both count nesting depth token by token. On success they
 * store the end line and its number and return null. Otherwise they return an error message naming
 * the current line.
 */
package raldevel.component;

class MethodToken {
    protected Token type = null;
    public boolean isArray;
    public Token name = null;
    public TextLine start = null;
    public TextLine end = null;
	public int startNo, endNo;
	public int accessFlags;
    public MethodToken next = null;
    
    /**
     * Resets every field so the record can be reused, including the link held in next.
     */
    public void clear() {
        type = null;
        isArray = false;
        name = null;
        start = null;
		end = null;
		startNo = endNo = 0;
		accessFlags = 0;
        next = null;
    }
    
    public static String parse(ParseStream stream, MethodToken mt) {
        Token tk;
            
        if(stream.nextToken(18) == null) {
            return ") missing at line " + Integer.toString(stream.lineNo());
        }
        
        // track nesting depth until the body closes
        for (int balanced = 0;;) {
            if((tk = stream.nextToken()) == null) {
                return "} missing at line " + Integer.toString(stream.lineNo());
            }
            
            // A kind-2 token seen before any kind-4 token ends the scan at once, since there is no
            // open level left to balance.
            if(tk.kind == 2 && balanced == 0) {
                mt.end = stream.line();
				mt.endNo = stream.lineNo();
                return null;
            }
            
            // Example: kinds 4, 4, 5, 5 move the depth to 1, 2, 1, 0, and the end is recorded on
            // the line that holds the last kind-5 token.
            if(tk.kind == 4) {
                balanced++;
            } else if(tk.kind == 5) {
                balanced--;
                if(balanced == 0) {
                    mt.end = stream.line();
					mt.endNo = stream.lineNo();
                    return null;
                }
            }
        }
    }
    
    /**
     * Runs the same scan as the loop in parse, but starts at the stream's current position instead
     * of first seeking a kind-18 token.
     */
    public static String skipNest(ParseStream stream, MethodToken mt) {
		Token tk;
        for (int balanced = 0;;) {
            if((tk = stream.nextToken()) == null) {
				return "} missing at line " + Integer.toString(stream.lineNo());
            }

            
            if(tk.kind == 2 && balanced == 0) {
                mt.end = stream.line();
				mt.endNo = stream.lineNo();
                return null;
            }

            if(tk.kind == 4) {
                balanced++;
            } else if(tk.kind == 5) {
                balanced--;
                if(balanced == 0) {
                    mt.end = stream.line();
					mt.endNo = stream.lineNo();
                    return null;
                }
            }
        }
    }

}
