package zalroto.powerj.db;

/**
 * An interface for handling the sort property.
 */
public interface Sortable
{
	/**
	 * Returns the sort string.
	 */
	public String getSort();

	/**
	 * Sets the sort string.
	 * @param sort The sort string.
	 */
	public void setSort(String sort);

	/**
	 * Returns the sort info.
	 */
	public SortInfo[] getSortInfo();

	/**
	 * Sets the sort info.
	 * @param sortInfo The sort info.
	 */
	public void setSortInfo(SortInfo sortInfo[]);

	/**
	 * Resorts the data.
	 * @return true if it was sorted; otherwise false.
	 */
	public boolean resort();

	/**
	 * Resorts the data.
	 * @param rowNumber The row number.
	 * @return true if successful; otherwise false.
	 */
	public boolean resort(int rowNumber, Object args);

	/**
	 * Gets a value indicating if sorting is enabled.
	 */
	public boolean isSortingEnabled();

	/**
	 * Sets a value indicating if sorting is enabled.
	 * @param sortingEnabled true if sorting is enabled; otherwise false.
	 */
	public void setSortingEnabled(boolean sortingEnabled);
}
