package raldevel.component;

/**
 * Pattern finding interface class.
 */
public interface SearchPattern {

	/**
	 * Get the search pattern
	 * 
	 * @return a string representing the search pattern.
	 */
	public abstract String pattern();

	/**
	 * Get the search direction
	 * 
	 * @return true if backward
	 */
	public abstract boolean backward();

	/**
	 * Get whether the search is case sensitive
	 * 
	 * @return true if it ignores case
	 */
	public abstract boolean ignoreCase();

	/**
	 * search
	 * 
	 * @param instext the text needs be searched.
	 * @param start current location in text file where the search begins.
	 * @param length the length of text to be searched.
	 * 
	 * @return the matched location
	 * @throws SearchException if the match is not found
	 */
	public abstract int search(char instext[],
			int start,
			int length) throws SearchException;
}
