package jclass.chart.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Types;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import zalroto.powerj.db.java_sql.DbTestSupport;

public class JDBCDataBindableObjectTest {

    String table;
    JDBCDataBindableObject db = new JDBCDataBindableObject();

    @Before
    public void createTable() throws Exception {
        table = DbTestSupport.unique("chartdb");
        DbTestSupport.sql("create table " + table + " (id integer, name varchar(10), price numeric(6,2), sold date, flag boolean)",
                          "insert into " + table + " values (1, 'a', 1.5, '2024-01-01', true), (2, 'b', null, '2024-01-02', false),"
                          + " (3, 'c', 3.5, '2024-01-03', true), (4, 'd', 4.5, '2024-01-04', false)");
        assertTrue(db.connect(null, DbTestSupport.URL, DbTestSupport.USER, DbTestSupport.PASSWORD));
    }

    @After
    public void dropTable() throws Exception {
        db.disconnect();
        DbTestSupport.sql("drop table " + table);
    }

    @Test
    public void namesTablesColumnsAndTheirTypes() {
        assertEquals("org.postgresql.Driver", db.getDriverUrl());
        assertFalse(db.isConnectionClosed());
        assertTrue(db.getTablesNames().contains(table));
        assertEquals(Arrays.asList("id", "name", "price", "sold", "flag"), db.getColumnsNames(table));
        assertEquals(Types.INTEGER, db.getColumnType(table, "id"));
        assertEquals(Types.NUMERIC, db.getColumnType(table, "price"));
        // an empty table name stands for the table named last
        assertEquals(Types.VARCHAR, db.getColumnType("", "name"));
        assertEquals(Types.DATE, db.getColumnType("", "sold"));
        assertEquals(5, db.getColumnsNames("").size());
        assertEquals(Types.OTHER, db.getColumnType("", "nosuch"));
        assertTrue(db.disconnect());
        assertTrue(db.isConnectionClosed());
        assertEquals(0, db.getColumnsNames(table).size());
    }

    @Test
    public void dataIsTheFirstColumnOverTheRowWindow() {
        String q = "select price, name from " + table + " order by id";
        assertEquals(Arrays.asList("1.50", null, "3.50"), db.getData(q, 0, 2, false));
        assertEquals(Arrays.asList("3.50", "4.50"), db.getData(q, 2, 100, false));
        assertEquals(4, db.getData(q, 3, 2, true).size());
        assertEquals(0, db.getData(q, 3, 2, false).size());
        assertEquals(0, db.getData("select nosuch from " + table, 0, 100, false).size());
    }

    @Test
    public void connectFailsForABadDriverOrLogin() {
        assertFalse(db.connect("no.such.Driver", DbTestSupport.URL, DbTestSupport.USER, DbTestSupport.PASSWORD));
        assertTrue(db.isConnectionClosed());
        assertFalse(db.connect(null, DbTestSupport.URL, DbTestSupport.USER, "wrong" + DbTestSupport.PASSWORD));
        assertTrue(db.isConnectionClosed());
        assertEquals(0, db.getData("select 1", 0, 100, true).size());
    }
}
