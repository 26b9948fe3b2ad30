package jclass.chart.db;

import static org.junit.Assert.assertTrue;

import org.junit.After;

import zalroto.powerj.db.java_sql.DbTestSupport;

/** For the tests of this package: a table of each test's own, and a JDBCDataBindableObject connected to the database. */
abstract class TableSupport {

    String table = DbTestSupport.unique("chartdb");
    JDBCDataBindableObject db = new JDBCDataBindableObject();

    /** Creates the table with these columns and runs the statements that follow, then connects. */
    void create(String columns, String... statements) throws Exception {
        DbTestSupport.sql("create table " + table + " (" + columns + ")");
        if (statements.length > 0)
            DbTestSupport.sql(statements);
        assertTrue(db.connect(null, DbTestSupport.URL, DbTestSupport.USER, DbTestSupport.PASSWORD));
    }

    @After
    public void dropTable() throws Exception {
        db.disconnect();
        DbTestSupport.sql("drop table if exists " + table);
    }
}
