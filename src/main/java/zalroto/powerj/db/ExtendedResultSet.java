/*
 * Abstract base for data sources that consume a result set and serve their own rows: each instance
 * is its own primary row cache, and subclasses decide how setResultSetObject handles a single
 * result set or an array of them.
 */
package zalroto.powerj.db;

/** ExtendedResultSet is the abstract super class for extended result set
  data sources.
  */
public abstract class ExtendedResultSet extends DataSourceBase
    implements ResultSetConsumer, Cloneable
{
    static final long serialVersionUID = -194878450491354758L;

    /** protected default constructor for creating this object.
      */
    protected ExtendedResultSet()
    {
    }

    /** getPrimaryRowCache gets the DataRowCache associated with this
        ResultSet interface, which is this object itself.
      @return The DataRowCache associated with this ResultSet interface.
      */
    public DataRowCache getPrimaryRowCache()
    {
        return this;
    }


    /** Sets the ResultSet to the given new ResultSet object.
      @param object the new ResultSet object or ResultSet array
        for iterating when using Multiple ResultSets inside a  Stored Procedure
      */
    public abstract void setResultSetObject(Object object);
}
