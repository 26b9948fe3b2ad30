/*
 * The plain JDBC DataBindableObject. It connects through DriverManager with a driver class, a
 * database URL, a user and a password, reads the names of tables and columns and the column types
 * from the connection's DatabaseMetaData, and runs a chart's query to hand back the first column of
 * a window of rows as strings. DataBindingMetaData names no table, so an empty table name stands
 * for the table named last. fireDBUpdateEvent tells the DataBoundSources bound to this object to
 * query again.
 */
package jclass.chart.db;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Vector;

public class JDBCDataBindableObject extends DataBindableObject {

	/**
	 * The driver loaded when connect is given none.
	 */
	public static final String DEFAULT_DRIVER = "org.postgresql.Driver";

	private transient Connection connection;

	/**
	 * The table named last to getColumnsNames or getColumnType.
	 */
	private String table;

	/**
	 * Closes any open connection first; false, with the cause printed, when the driver cannot be
	 * loaded or the database refuses the connection.
	 */
	public boolean connect(String driver, String dbUrl, String user, String password) {
		disconnect();
		if (driver == null || driver.length() == 0) {
			driver = getDefaultDriver();
		}
		try {
			Class.forName(driver);
			connection = DriverManager.getConnection(dbUrl, user, password);
		} catch (ClassNotFoundException e) {
			System.err.println(e);
			return false;
		} catch (SQLException e) {
			System.err.println(e);
			return false;
		}
		setDriverUrl(driver);
		setDbUrl(dbUrl);
		setUser(user);
		return true;
	}

	public boolean disconnect() {
		if (connection == null) {
			return true;
		}
		try {
			connection.close();
		} catch (SQLException e) {
			System.err.println(e);
			return false;
		} finally {
			connection = null;
		}
		return true;
	}

	public boolean isConnectionClosed() {
		try {
			return connection == null || connection.isClosed();
		} catch (SQLException e) {
			return true;
		}
	}

	public String getDefaultDriver() {
		return DEFAULT_DRIVER;
	}

	/**
	 * The names of the database's tables; empty when not connected.
	 */
	public Vector getTablesNames() {
		Vector names = new Vector();
		if (connection == null) {
			return names;
		}
		try {
			DatabaseMetaData md = connection.getMetaData();
			ResultSet rs = md.getTables(null, null, "%", new String[] {"TABLE"});
			while (rs.next()) {
				names.addElement(rs.getString("TABLE_NAME"));
			}
			rs.close();
		} catch (SQLException e) {
			System.err.println(e);
		}
		return names;
	}

	/**
	 * The names of the table's columns in their order; an empty or null name stands for the table
	 * named last. Empty when not connected or no table was named yet.
	 */
	public Vector getColumnsNames(String tableName) {
		Vector names = new Vector();
		String t = tableFor(tableName);
		if (connection == null || t == null) {
			return names;
		}
		try {
			ResultSet rs = connection.getMetaData().getColumns(null, null, t, "%");
			while (rs.next()) {
				names.addElement(rs.getString("COLUMN_NAME"));
			}
			rs.close();
		} catch (SQLException e) {
			System.err.println(e);
		}
		return names;
	}

	/**
	 * The java.sql.Types code of the column, or Types.OTHER for a column that is not found; the
	 * table name is taken as in getColumnsNames.
	 */
	public int getColumnType(String tableName, String columnName) {
		int type = Types.OTHER;
		String t = tableFor(tableName);
		if (connection == null || t == null || columnName == null) {
			return type;
		}
		try {
			ResultSet rs = connection.getMetaData().getColumns(null, null, t, columnName);
			if (rs.next()) {
				type = rs.getInt("DATA_TYPE");
			}
			rs.close();
		} catch (SQLException e) {
			System.err.println(e);
		}
		return type;
	}

	/**
	 * Runs the query and returns the first column, as strings (null for SQL NULL), of the rows
	 * startRow through endRow counted from 0, or of all rows when allowGreaterThan is set. A query
	 * that fails, or no connection, gives an empty Vector.
	 */
	public Vector getData(String query, int startRow, int endRow, boolean allowGreaterThan) {
		Vector data = new Vector();
		if (connection == null) {
			return data;
		}
		Statement st = null;
		try {
			st = connection.createStatement();
			ResultSet rs = st.executeQuery(query);
			for (int row = 0; (allowGreaterThan || row <= endRow) && rs.next(); row++) {
				if (allowGreaterThan || row >= startRow) {
					data.addElement(rs.getString(1));
				}
			}
			rs.close();
		} catch (SQLException e) {
			System.err.println(e);
		} finally {
			try {
				if (st != null) {
					st.close();
				}
			} catch (SQLException e) {
			}
		}
		return data;
	}

	public void fireDBUpdateEvent(DataBindableObject obj) {
		refreshChartSupport.fireDBUpdateEvent(obj);
	}

	private String tableFor(String tableName) {
		if (tableName != null && tableName.length() > 0) {
			table = tableName;
		}
		return table;
	}
}
