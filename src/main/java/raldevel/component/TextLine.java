package raldevel.component;

/**
 * internal representation to maintain new line in a text line.
 * a line of text includes possible newline character 
 */

public class TextLine {

  int length=0;
  int location=0;
  public char []text;
  boolean comstart;	// true: previous line is in a comment region
  boolean cominfo;	// true: its comment state is set
  boolean changed;      //  true: has been updated
  TextLinePlus plus;
  
  int adjustForTab(int col,int tabSize){
    if(length==0)
      return 0;
    int tabmask = ~(tabSize-1);
    int pos=0;
    for (int i=0; i<length; i++) {
      if(pos==col)
        return(i);
      if (pos > col)
        return(i-1);
      if (text[i] == '\t')
        pos = (pos+tabSize) & tabmask;
      else
        pos++;
    }
    return(length-1);
  }

  int cols_=-1;

  /**
   * Return the number of columns this line takes up
   */
  int getColumns(int tabSize){
    if (cols_ < 0)
      cols_ = computeColumns(text,0,length,tabSize);
    return cols_;
  }

  int computeColumns(char text[], int begin, int end, int tabSize){
    int cols = 0;
    for (int j=begin; j<end; j++) {
      if(text[j] == '\t')
        cols += tabSize;
      else
        cols++;
    }
    return(cols);
  }

  void insert(char[] s, int boffset, int len, int colno, int tabSize){
    if (text == null)
      text = new char[(len+15) & ~15];

    if (length+len > text.length) {
      char newtext[] = new char[(length+len+15) & ~15];
      System.arraycopy(text, 0, newtext, 0, colno);
      System.arraycopy(text, colno, newtext, colno+len,
                       length-colno);
      text = newtext;
    } else {
      System.arraycopy(text, colno, text, colno+len, length-colno);
    }
    System.arraycopy(s, boffset, text, colno, len);
    length += len;
    changed = true;
    if (cols_ >= 0)
      cols_ += computeColumns(s,0,len,tabSize);
  }

  void appendNewline(){
    if(text == null)
      text = new char[16];
    if (length+1 > text.length){
      char newtext[] = new char[(length+1+15) & ~15];
      System.arraycopy(text, 0, newtext, 0, length);
      text = newtext;
    }
    text[length] = '\n';
    length++;
    changed = true;
  }

  void delete(int colno, int len, int tabSize){
    // count the removed columns before the deleted characters are overwritten
    int removedCols = computeColumns(text,colno,colno+len,tabSize);
    int therest = length - (colno + len);
    if (therest > 0){
      System.arraycopy(text, colno+len, text, colno, therest);
    }
    length -= len;
    changed = true;
    cols_ -= removedCols;
  }
  void adjustLineNumber(int num, int adj){
    location = location + adj;
  }

  TextLine split(int newlen) {
    TextLine nl = new TextLine();
    nl.length = length - newlen;
    nl.location = location + newlen;
    nl.text = new char[(nl.length+15) & ~15]; // rounded up to a multiple of 16
    nl.changed = true;
    System.arraycopy(text, newlen, nl.text, 0, nl.length);
    length = newlen;
    changed = true;
    cols_ = -1; //force update
    return nl;
  }

  void merge(int newlen, TextLine nextl,
		       int tabSize) { //append next line to this line
    if (nextl.length > 0) {
      this.insert(nextl.text, 0, nextl.length, length, tabSize);
    }
  }
}
