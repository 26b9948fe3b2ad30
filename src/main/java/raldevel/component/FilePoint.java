package raldevel.component;

public class FilePoint {
    boolean normal;
    
    /**
     * the line number.  The begining line number of the file is 0.
     */
    public int line;

    /**
     * the character position from the begining of the line.
     */
    public int column;

    /**
     * the offset from the file begining.
     */
    public int offset;

    int lpos;
    
    public FilePoint() {
	normal = true;
	line = 0;
	column = 0;
	offset = 0;
	lpos = 0;
    }

    public FilePoint(int aline, int aOffset) {
	line = aline;
	offset = aOffset;
	normal = true;
    }

    public void reset() {
	normal = true;
	line = 0;
	column = 0;
	offset = 0;
	lpos = 0;
    }

    /**
     * compare whether the argument has the same line and offset.
     */
    boolean sameFilePoint(FilePoint fp) {
	if(line == fp.line && offset == fp.offset) {
	    return true;
	}
	return false;
    }

    void copy(FilePoint aPoint) {
	if(aPoint != null) {
	    normal = aPoint.normal;
	    line   = aPoint.line;
	    column = aPoint.column;
	    offset = aPoint.offset;
	    lpos   = aPoint.lpos;
	}
    }
}
