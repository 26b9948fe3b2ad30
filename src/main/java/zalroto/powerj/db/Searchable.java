package zalroto.powerj.db;

/** 
 * An object is Searchable if it can be searched with a string or an
 * expression.
 */
public interface Searchable {

	public static final int SEARCH_BACKWARD = 0;
	public static final int SEARCH_FORWARD = 1;
	public static final int SEARCH_CURRENT_ROW = 2;
	public static final int SEARCH_WRAP = 4;
	public static final int SEARCH_MOVE_CURSOR = 8;
//-------------------------------   METHODS   -------------------------------
/**
 * Search for a string in this object.
 * @param searchString  String to search for
 * @param searchOptions   Bitwise combination of the SEARCH_ flags
 * @return the position found
 */
int search (String searchString, int searchOptions);

/**
 * Search for an expression in this object.
 * @param searchExpr      Expression to search for
 * @param searchOptions   Bitwise combination of the SEARCH_ flags
 * @return the position found
 */
int search (Expression searchExpr, int searchOptions);
    
/**
 * Search for a string in this object.
 * @param searchString  String to search for
 * @return the position found
 */
int search (String searchString, int forwardMis, int backMis);
    
/**
 * Search for an expression in this object.
 * @param searchExpr    Expression to search for
 * @return the position found
 */
int search (Expression searchExpr, int forwardMis, int backMis);
    

}
