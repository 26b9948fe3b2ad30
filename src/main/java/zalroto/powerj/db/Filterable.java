package zalroto.powerj.db;

/** Filterable is the interface that facilitates the filtering of a data buffer.
  */
public interface Filterable
{
    /** getFilter returns the current filter string, associated with this data
        source.  Only records matching this filter will be available from this
        data buffer.
      @return The current filter string, which must follow PowerBuilder
        syntax or null, if no filter is currently active.
      */
    public String getFilter();

    /** setFilter sets the current filter string, associated with this data
        source.  Only records matching this filter will be available from this
        data buffer.  Setting the filter will immediately refilter the data
        buffer.
      @param newValue The new filter string, which must follow PowerBuilder
        syntax or an empty string, if no filter should be active for the
        data buffer.
      @see getFilter
      */
    public void setFilter(String newValue);

    /** getFilterExpression returns the Expression of the current filter
        string, associated with this data source.
      @return The SQL Expression associated with the current filter string,
        which follows PowerBuilder syntax, or null if there is no filter
        active.
      */
    public Expression getFilterExpression();

    /** setFilterExpression sets the current filter string, associated with
        this data source.  Only records matching this filter will be available
        from this data buffer.  Setting the filter will immediately refilter
        the data buffer.
      @param newValue The new filter Expression or null, if no filter should
        be active for the data buffer.
      @see getFilterExpression
      */
    public void setFilterExpression(Expression newValue);

    /** getColumnFilterExpression returns one of the data sources current
        column filter expressions.
      @param colIndex The one-based column index of the expression.
      @return The filter Expression of this data source for the
        specified column.
      */
    public Expression getColumnFilterExpression(int colIndex);

    /** setColumnFilterExpression sets one of the data sources filters with
        a column filter expression.  Only records matching this filter
        will be available from this data buffer.  Setting the filter will
        immediately refilter the data buffer.
      @param colIndex The one-based column index of expression to be set.
      @param newValue The new filter Expression or null, if no filter should
        be active for the data buffer.
      @see getColumnFilterExpression
      */
    public void setColumnFilterExpression(int colIndex, Expression newValue);

    /** refilter executes the current filter associated with this data buffer
        to remove rows that do not match the filter condition.
      @return true if successful, otherwise false.
      */
    public boolean refilter();

    /** refilter executes the current filter associated with this data buffer
        and refetches the data to remove rows that do not match the filter condition.
      @param colNumber The column number to refilter.
      @param symbol An additional object passed to the filter.
      @return true if successful, otherwise false.
      */
    public boolean refilter(int colNumber, Object symbol);

    /** isFilteringEnabled returns whether this data source has filtering
        currently enabled.
      @return true if filtering is currently enabled.
      */
    public boolean isFilteringEnabled();

    /** setFilteringEnabled enables filtering for this data source.  This does
        not execute the filter, but when the refilter function is called,
        the filter will be used.
      @param newValue If true filtering is currently enabled.
      */
    public void setFilteringEnabled(boolean newValue);
}
