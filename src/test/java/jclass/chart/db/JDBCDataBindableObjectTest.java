/*
 * Checks getData's row window and flags on a four-row table that holds a null price, and that
 * connect reports failure and leaves the connection closed for a bad driver or a bad password.
 */
package jclass.chart.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

import zalroto.powerj.db.java_sql.DbTestSupport;

public class JDBCDataBindableObjectTest extends TableSupport {

    @Before
    public void createTable() throws Exception {
        create("id integer, name varchar(10), price numeric(6,2)",
               "insert into " + table + " values (1, 'a', 1.5), (2, 'b', null), (3, 'c', 3.5), (4, 'd', 4.5)");
    }

    @Test
    public void dataIsTheFirstColumnOverTheRowWindow() {
        String q = "select price, name from " + table + " order by id";
        // getData returns the first column as text, rows 0 to 2 inclusive; the null price stays
        // null.
        assertEquals(Arrays.asList("1.50", null, "3.50"), db.getData(q, 0, 2, false));
        // An end past the last row is cut to the rows there are.
        assertEquals(Arrays.asList("3.50", "4.50"), db.getData(q, 2, 100, false));
        // With true, the window is ignored and all four rows come back even though start 3 is past
        // end 2.
        assertEquals(4, db.getData(q, 3, 2, true).size());
        // With false, start 3 past end 2 gives no rows.
        assertEquals(0, db.getData(q, 3, 2, false).size());
        // A query that fails gives an empty list rather than an exception.
        assertEquals(0, db.getData("select nosuch from " + table, 0, 100, false).size());
    }

    @Test
    public void connectFailsForABadDriverOrLogin() {
        assertFalse(db.connect("no.such.Driver", DbTestSupport.URL, DbTestSupport.USER, DbTestSupport.PASSWORD));
        assertTrue(db.isConnectionClosed());
        // A null driver still gets as far as the login, which the wrong password fails.
        assertFalse(db.connect(null, DbTestSupport.URL, DbTestSupport.USER, "wrong" + DbTestSupport.PASSWORD));
        assertTrue(db.isConnectionClosed());
        // With no connection, even an all-rows query returns nothing.
        assertEquals(0, db.getData("select 1", 0, 100, true).size());
    }
}
