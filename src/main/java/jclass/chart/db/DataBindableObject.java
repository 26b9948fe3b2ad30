/*
 * Base for chart data sources. It holds the connection settings (driver URL, database URL, user),
 * forwards listener registration to a DBUpdateSupport, and leaves the DataBindable operations
 * abstract. Its static helpers sort java.sql.Types codes into numeric, character and date/time
 * groups, which DataBindingMetaData uses to decide which columns can be series and which can be
 * point labels.
 */
package jclass.chart.db;

import java.io.Serializable;
import java.sql.Types;
import java.util.Vector;

public abstract class DataBindableObject implements DataBindable, DBUpdate, Serializable {

	/**
	 * Returns true only for the eight integer and decimal Types codes listed; any other code,
	 * including unknown ones, gives false.
	 */
	public static boolean isNumeric(int colType) {
		switch (colType) {
			case Types.BIGINT:
			case Types.DECIMAL:
			case Types.INTEGER:
			case Types.DOUBLE:
			case Types.TINYINT:
			case Types.FLOAT:
			case Types.NUMERIC:
			case Types.SMALLINT:
					return true;
			default:
					return false;
		}
	}

	/**
	 * Only CHAR, VARCHAR and LONGVARCHAR count as character columns.
	 */
	public static boolean isCharacter(int colType) {
		switch (colType) {
			case Types.CHAR:
			case Types.LONGVARCHAR:
			case Types.VARCHAR:
					return true;
			default:
					return false;
		}
	}

	public static boolean isTimeDate(int colType) {
		switch (colType) {
			case Types.DATE:
			case Types.TIME:
			case Types.TIMESTAMP:
			// further type codes also treated as date/time
			case 9:
			case 10:
			case 11:
					return true;
			default:
					return false;
		}
	}

	/**
	 * Kept for subclasses to use when connecting; no password field is stored, since connect takes
	 * the password as an argument.
	 */
	protected String driverUrl;
    protected String dbUrl;
    protected String user;
   	/**
   	 * Created with this object as source, so each DBUpdateEvent fired here reports the data object
   	 * itself as its source.
   	 */
   	protected DBUpdateSupport refreshChartSupport = new DBUpdateSupport(this);

	/**
     * Set the driver URL used to establish the database connection.
     * @param s is the driver URL.
     */
    public synchronized void setDriverUrl(String s) {
	this.driverUrl = s;
	}

	/**
     * Return the driver URL used to establish the same database
     * connection.
     * @return String - The driver URL.
     */
    public String getDriverUrl() {
		return driverUrl;
	}

	/**
     * Set the database url used to connect to a specific database.
     * @param u is the database URL.
     */
    public synchronized void setDbUrl(String u) {
	 	dbUrl = u;
 	}

	/**
     * Return the database URL, used to connect to a database, of this
     * Data Binding support object.
     * @return String - The database URL.
     */
    public String getDbUrl() {
		return dbUrl;
	}

	/**
     * Set the name of the user.
     * @param u is the name of the user.
     */
    public synchronized void setUser(String u) {
	 	user = u;
	}

	/**
     * Return the name of the user, as set in setUser(String).
     * @return String - The name of the user.
     */
    public String getUser() {
		return user;
	}

	/**
     * Add the specified listener to be notified of data updates.
     * @param l the listener to add.
	 * @see removeDBUpdateListener
     */
	public void addDBUpdateListener(DBUpdateListener l){
		// The listeners are held by refreshChartSupport, not by this class.
		refreshChartSupport.addDBUpdateListener(l);
   	}

  	/**
     * Removes the specified listener so that it no longer
     * receives data update notifications.
     * @param l the listener to remove.
	 * @see addDBUpdateListener
     */
   	public void removeDBUpdateListener(DBUpdateListener l){
   		refreshChartSupport.removeDBUpdateListener(l);
   	}


	// -----------------------------------------------------
	// Data Binding Interface Implementation
	// -----------------------------------------------------

	public abstract boolean connect(String driver, String dbUrl, String user, String password);
	public abstract boolean disconnect();
    public abstract Vector getTablesNames();
    public abstract Vector getColumnsNames(String tableName);
    public abstract int getColumnType(String tableName, String columnName);
	public abstract Vector getData (String pointLabelsStr, int startRow,
			 								int endRow, boolean allowGreaterThan);
    public abstract String getDefaultDriver();
	public abstract boolean isConnectionClosed();

}
