/*
 * Declares what a chart data source must offer: opening and closing a connection, listing tables
 * and columns, reporting a column's type, and fetching a range of rows.
 */
package jclass.chart.db;

import java.util.Vector;

public interface DataBindable {

	public boolean connect(String driver, String dbUrl, String user, String password);
	public boolean disconnect();
    public Vector getTablesNames();
    public Vector getColumnsNames(String tableName);
    public int getColumnType(String tableName, String columnName);
    public Vector getData (String pointLabelsStr, int startRow,
		 						  int endRow, boolean allowGreaterThan);
    public String getDefaultDriver();
	public boolean isConnectionClosed();
}
