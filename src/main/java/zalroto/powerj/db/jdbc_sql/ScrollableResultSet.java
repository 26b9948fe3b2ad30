/*
 * Extends ResultSet with cursor-position tests and movement methods for a result set that can move
 * backward and jump to any row. Movement methods can throw SQLException; position tests such as
 * bof and eof cannot.
 */
package zalroto.powerj.db.jdbc_sql;

import jdbc.sql.ResultSet;
import jdbc.sql.SQLException;

public interface ScrollableResultSet extends ResultSet {
	public boolean isAfter() ;
	public boolean isBefore() ;
	public int getColumnCount() ;
	public boolean isFirst() ;
	public boolean isLast() ;
	public int getRow() ;
	public boolean getUseExtendedNames() ;
	public void setUseExtendedNames(boolean useExtendedNames);
	public boolean absolute(int row) throws SQLException ;
	public void after() throws SQLException;
	public	void before() throws SQLException;
	public	boolean bof()  ;
	public	boolean detach(boolean toRelease)  ;
	public	boolean eof()  ;
	public boolean first() throws SQLException ;
	public	boolean last() throws SQLException ;
	public	boolean relative(int rows) throws SQLException ;
	public	boolean previous() throws SQLException ;
}
