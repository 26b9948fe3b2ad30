/*
 * Checks the text data form and change notices. A string source and a file source read the same
 * text and must agree on name, labels, values and missing values, and their text written back must
 * read the same again. A missing file and each of several malformed texts must throw IOException.
 * An edit to a vector source must reach a registered listener once, and nothing more after the
 * listener is removed.
 */
package jclass.chart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

import org.junit.Test;

public class DataSourceTest {

    /**
     * The header declares 2 series of 3 points. Point labels follow, then the x values, then one
     * row per series, led by its label. hole marks a value with no data.
     */
    static final String TEXT = "# sales\nARRAY 'Sales' 2 3\n'Jan' 'Feb' 'Mar'\n1 2 3\n"
        + "'East' 10 hole 30\n'West' 5.5 6 7\n";

    @Test
    public void stringAndFileSourcesReadTheTextForm() throws Exception {
        File f = File.createTempFile("chart", ".dat");
        try {
            FileWriter w = new FileWriter(f);
            w.write(TEXT);
            w.close();
            VectorDataSource[] sources = { new StringDataSource(TEXT), new FileDataSource(f.getPath()) };
            for (int i = 0; i < sources.length; i++) {
                VectorDataSource s = sources[i];
                assertEquals(Chartable.ARRAY, s.getDataInterpretation());
                assertEquals("Sales", s.getName());
                // Three rows: the x values and the two series, so East is row 1 and West row 2;
                // East's hole at column 1 reads back as null.
                assertEquals(3, s.getNumRows());
                assertArrayEquals(new String[] { "Jan", "Feb", "Mar" }, s.getPointLabels());
                assertEquals("West", s.getSeriesLabel(1));
                assertNull(s.getDataItem(1, 1));
                assertEquals(5.5, ((Number) s.getDataItem(2, 0)).doubleValue(), 0);
                // the text written back reads to the same data
                assertEquals(s.buildDataSourceString(),
                             new StringDataSource(s.buildDataSourceString()).buildDataSourceString());
            }
        } finally {
            f.delete();
        }
        try {
            new FileDataSource(f.getPath());
            fail("a missing file must throw");
        } catch (IOException e) {
        }
        // Each of these three texts must be rejected with an IOException; accepting any one fails
        // the test.
        for (String bad : new String[] { "LIST 1 2\n1 2\n3 4\n", "ARRAY 1 3\n1 2 3\n4 5\n", "ARRAY 1 2\n1 x\n3 4\n" }) {
            try {
                new StringDataSource(bad);
                fail("accepted " + bad);
            } catch (IOException e) {
            }
        }
    }

    @Test
    public void changesReachTheListeners() {
        VectorDataSource s = new VectorDataSource();
        // A new source without data already reports 3 rows.
        assertEquals(3, s.getNumRows());
        final Vector events = new Vector();
        ChartDataListener l = new ChartDataListener() {
            public void chartDataChange(ChartDataEvent e) {
                events.addElement(e);
            }
        };
        s.addChartDataListener(l);
        // The value is given as a string and is read back as a number.
        s.setDataItem(1, 2, "42");
        assertEquals(42.0, ((Number) s.getDataItem(1, 2)).doubleValue(), 0);
        ChartDataEvent e = (ChartDataEvent) events.elementAt(0);
        assertEquals(s, e.getSource());
        assertEquals(ChartDataModelUpdate.CHANGE_VALUE, e.getDataUpdate().message);
        assertEquals(1, e.getDataUpdate().row);
        assertEquals(2, e.getDataUpdate().column);
        s.removeChartDataListener(l);
        // Clearing the data after the listener is removed sends it nothing, so only the one event
        // stays, and the source is left with 0 rows.
        s.setData(null);
        assertEquals(1, events.size());
        assertEquals(0, s.getNumRows());
    }
}
