package raldevel.component;

import java.awt.FileDialog;

public abstract class EditorLib {

    /**
     * create the instance of the pattern buffer.
     * @parm pat the string to search for
     * @parm ignoreCase ignore alphabet cases. TRUE or FALSE
     * @parm isReg search with regular expressions. TRUE or FALSE
     */
    public static SearchPattern createSearchPattern(String pat,
						    boolean ignoreCase,
						    boolean isReg)
    {
	return new SearchPatternImpl(pat, false, ignoreCase);
    }
    
    /**
     * create the instance of the pattern buffer.
     * @parm pat the string to search for
     * @parm ignoreCase ignore alphabet cases. TRUE or FALSE
     * @parm isReg search with regular expressions. TRUE or FALSE
     * @see createSearchPattern
     */
    public static SearchPattern createSearchIdent(String pat,
						  boolean ignoreCase,
						  boolean isReg)
    {
	return new SearchIdent(pat, false, ignoreCase);
    }

    /**
     * search and replace
     */
    public static void replaceDialog(TextEditorComponent tec)
    {
	new ReplaceFormImpl(tec);
    }
    
    /**
     * search
     */
    public static void searchDialog(TextEditorComponent tec)
    {
	new SearchFormImpl(tec);
    }

    /**
     * insert another file in the current line
     */
    public static boolean insertFileDialog(TextEditorComponent tec)
    {
	FileDialog fd = new FileDialog(tec.getFrame(),
				       "Insert a File", FileDialog.LOAD);
	fd.setVisible(true);
	String file = fd.getFile();
	String dir = fd.getDirectory();
	
	if(file == null) return true;
	String filename;
	if(dir != null) filename = new StringBuffer(dir).append(file).toString();
	else filename = file;
	return tec.insertFile(filename);
    }
}
