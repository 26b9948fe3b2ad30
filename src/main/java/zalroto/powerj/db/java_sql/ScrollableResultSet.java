package zalroto.powerj.db.java_sql;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The ScrollableResultSet interface adds a number of methods to the standard
 * Jdbc ResultSet that allows an application to navigate result sets in a more
 * flexible manner.
 * 
 */

public interface ScrollableResultSet
extends ResultSet{

	/**
	 * Gets a flag that indicates whether the cursor is after the last row in
	 * this result set.
	 * 
	 * @return True when this result set's cursor is after the last row;
	 *         otherwise False.
	 */
	boolean isAfter();

	/**
	 * Gets a flag that indicates whether the cursor is before the first row in
	 * this result set.
	 * 
	 * @return True when this result set's cursor is before the first row;
	 *         otherwise False.
	 */
	boolean isBefore();

	/**
	 * Gets the number of columns in this ResultSet object.
	 * 
	 * @return The number of columns.
	 */
	int getColumnCount();

	/**
	 * Gets a flag that indicates whether the cursor is on the first row of this
	 * result set.
	 * 
	 * @return True when this result set's cursor is on the first row;
	 *         otherwise False.
	 */
	boolean isFirst();

	/**
	 * Gets a flag that indicates whether the cursor is on the last row of this
	 * result set.
	 * 
	 * @return True when this result set's cursor is on the last row;
	 *         otherwise False.
	 */
	boolean isLast();

	/**
	 * Gets the current row index for this ResultSet object.
	 * 
	 * @return The current row index.
	 */
	int getRow();

	/**
	 * Gets a flag that indicates if the extended type name should be used for
	 * column names.
	 * 
	 * @return True when this ResultSet uses extended column names; otherwise
	 *         False.
	 */
	boolean getUseExtendedNames();

	/**
	 * Sets a flag that indicates if the extended type name should be used for
	 * column names.
	 * 
	 * @param useExtendedNames
	 *            Controls if this ResultSet uses extended column names.
	 */
	void setUseExtendedNames(boolean useExtendedNames);

	boolean absolute(int row)
	throws SQLException;

	/**
	 * Moves the cursor to the end of this result set, just after the last
	 * row.
	 * 
	 * @exception SQLException
	 *                thrown when the cursor cannot be moved.
	 */
	void after()
	throws SQLException;

	/**
	 * Moves the cursor to the front of this result set, just before the
	 * first row.
	 * 
	 * @exception SQLException
	 *                thrown when the cursor cannot be moved.
	 */
	void before()
	throws SQLException;

	/**
	 * Gets a flag that indicates whether this ResultSet's cursor is on the
	 * beginning of file (BOF) row.
	 * 
	 * @return True when this ResultSet's cursor is on the beginning of file
	 *         (BOF) row; otherwise False.
	 */
	boolean bof();

	boolean detach(boolean commit);

	/**
	 * Gets a flag that indicates whether this ResultSet's cursor is on the end
	 * of file (EOF) row.
	 * 
	 * @return True when this ResultSet's cursor is on the end of file (EOF)
	 *         row; otherwise False.
	 */
	boolean eof();

	/**
	 * Moves the cursor to the first row in this result set.
	 * 
	 * @return True there are rows in this result set, and the cursor is
	 *         moved successfully; False when there are no rows, or the cursor
	 *         was not moved.
	 * 
	 * @exception SQLException
	 *                thrown when the cursor cannot be moved.
	 */
	boolean first()
	throws SQLException;

	/**
	 * Moves the cursor to the last row in this result set.
	 * 
	 * @return True there are rows in this result set, and the cursor is
	 *         moved successfully; False when there are no rows, or the cursor
	 *         was not moved.
	 * 
	 * @exception SQLException
	 *                thrown when the cursor cannot be moved.
	 */
	boolean last()
	throws SQLException;

	/**
	 * Moves the cursor a number of rows relative to its current position.
	 * 
	 * @param rows
	 *            The move distance.
	 * 
	 * @exception SQLException
	 *                thrown when the cursor cannot be moved.
	 */
	boolean relative(int rows)
	throws SQLException;

	/**
	 * Moves the cursor up one row from its current position.
	 * 
	 * @exception SQLException
	 *                thrown when the cursor cannot be moved.
	 */
	boolean previous()
	throws SQLException;
}
