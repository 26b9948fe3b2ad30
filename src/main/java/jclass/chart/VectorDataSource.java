/*
 * Holds chart data as a Vector of rows, each a Vector of Double values with null for holes, plus
 * point and series labels in their own Vectors. The Reader constructor parses the text form with
 * read, which checks the whole input before replacing data and labels. buildDataSourceString
 * writes the same form back. setDataItem, setData and the label and name setters each pass a
 * ChartDataModelUpdate message to updateChart. Row reads and writes and setData lock the instance.
 */
package jclass.chart;

import java.io.IOException;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.util.Vector;

/**
 * Chart data held in Vectors, readable from and writable to the text form
 * <pre>
 * ARRAY ['name'] series points       (or GENERAL ...)
 * ['point label' ...]                (optional)
 * x values                           (ARRAY: once, shared by all series)
 * ['series label'] y values          (one line per series; GENERAL: after its own x line)
 * </pre>
 * where # starts a comment and the word hole marks a missing value.
 * A new VectorDataSource holds sample data.
 */
public class VectorDataSource extends ChartDataSupport implements EditableChartable {
    /**
     * ARRAY means row 0 holds x values shared by every series; GENERAL pairs an x row with a y row
     * for each series.
     */
    protected int interpretation = ARRAY;
    protected String name;
    /** rows of values (Double, null for a hole) */
    protected Vector data = new Vector();
    /**
     * Empty when there are no labels, in which case getPointLabels returns null.
     */
    protected Vector pointLabels = new Vector();
    /**
     * One entry per series in y-row order, null for a series read without a label.
     */
    protected Vector seriesLabels = new Vector();

    public VectorDataSource() {
        setName("Sample Data");
        // Row 0 is the x values and rows 1 and 2 are two series of five points, the ARRAY layout.
        setData(new double[][] {
            { 1, 2, 3, 4, 5 },
            { 20, 45, 30, 60, 50 },
            { 35, 25, 55, 40, 70 } });
        setPointLabels(new String[] { "Q1", "Q2", "Q3", "Q4", "Q5" });
        setSeriesLabels(new String[] { "Series 1", "Series 2" });
    }

    /** Reads data in the text form. */
    public VectorDataSource(Reader in) throws IOException {
        try {
            read(in);
        } finally {
            // The reader is closed even when read throws.
            in.close();
        }
    }

    public int getDataInterpretation() {
        return interpretation;
    }

    public synchronized Object getDataItem(int row, int column) {
        if (row < 0 || row >= data.size())
            return null;
        Vector r = (Vector) data.elementAt(row);
        // A column past the row's end and a hole both give null.
        return (column < 0 || column >= r.size()) ? null : r.elementAt(column);
    }

    public synchronized boolean setDataItem(int row, int column, Object item) {
        if (row < 0 || row >= data.size())
            return false;
        Vector r = (Vector) data.elementAt(row);
        if (column < 0 || column >= r.size())
            return false;
        // Text is parsed as a Double; text that is not a number leaves the row unchanged, returns
        // false and sends no update.
        if (item instanceof String) {
            try {
                item = Double.valueOf((String) item);
            } catch (NumberFormatException e) {
                return false;
            }
        }
        r.setElementAt(item, column);
        updateChart(ChartDataModelUpdate.CHANGE_VALUE, row, column);
        return true;
    }

    public synchronized Vector getRow(int row) {
        // Returns the stored row Vector itself, so changes to it bypass setDataItem's update
        // message.
        return (row < 0 || row >= data.size()) ? null : (Vector) data.elementAt(row);
    }

    public synchronized int getNumRows() {
        return data.size();
    }

    /** Sets the rows of values; null clears them. */
    public void setData(double[][] values) {
        synchronized (this) {
            data = new Vector();
            // A null array gives no rows, and a null inner array gives an empty row.
            for (int i = 0; values != null && i < values.length; i++) {
                Vector r = new Vector();
                for (int j = 0; values[i] != null && j < values[i].length; j++)
                    r.addElement(Double.valueOf(values[i][j]));
                data.addElement(r);
            }
        }
        // The RESET message is sent after the lock is released.
        updateChart(ChartDataModelUpdate.RESET, 0, 0);
    }

    public String[] getPointLabels() {
        return toArray(pointLabels);
    }

    public void setPointLabels(String[] labels) {
        pointLabels = toVector(labels);
        updateChart(ChartDataModelUpdate.CHANGE_POINT_LABELS, 0, 0);
    }

    /** None: the series are known by their labels. */
    public String getSeriesName(int row) {
        return null;
    }

    public String getSeriesLabel(int row) {
        return row >= 0 && row < seriesLabels.size() ? (String) seriesLabels.elementAt(row) : null;
    }

    public void setSeriesLabels(String[] labels) {
        seriesLabels = toVector(labels);
        updateChart(ChartDataModelUpdate.CHANGE_SERIES_LABELS, 0, 0);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        updateChart(ChartDataModelUpdate.CHANGE_NAME, 0, 0);
    }

    /** Tells the charts that show this data of a change (see ChartDataModelUpdate). */
    public void updateChart(int message, int row, int column) {
        fireChartDataEvent(message, row, column);
    }

    static Vector toVector(String[] s) {
        Vector v = new Vector();
        for (int i = 0; s != null && i < s.length; i++)
            v.addElement(s[i]);
        return v;
    }

    static String[] toArray(Vector v) {
        // Null or empty gives null, not an empty array.
        if (v == null || v.size() == 0)
            return null;
        String[] s = new String[v.size()];
        v.copyInto(s);
        return s;
    }

    /** Replaces the data with that read from the text form; throws for text not in it. */
    protected void read(Reader in) throws IOException {
        StreamTokenizer st = new StreamTokenizer(in);
        // resetSyntax drops the default number parsing, and with every character from 33 to 255
        // made a word character, each number arrives as a word for Double.valueOf in readLine. The
        // quote and comment characters are set afterwards so they override that range.
        st.resetSyntax();
        st.wordChars(33, 255);
        st.whitespaceChars(0, ' ');
        st.quoteChar('\'');
        st.quoteChar('"');
        st.commentChar('#');
        // Line ends come back as tokens, since each row of values must sit on its own line.
        st.eolIsSignificant(true);
        String kind = nextWord(st);
        if ("ARRAY".equalsIgnoreCase(kind))
            interpretation = ARRAY;
        else if ("GENERAL".equalsIgnoreCase(kind))
            interpretation = GENERAL;
        else
            throw new IOException("data must start with ARRAY or GENERAL, not " + kind);
        // An optional quoted name comes first; after it is removed, exactly the series and point
        // counts must remain.
        Vector header = readLine(st);
        if (header.size() > 0 && header.elementAt(0) instanceof StringBuffer)
            name = header.remove(0).toString();
        if (header.size() != 2)
            throw new IOException("expected the numbers of series and points after " + kind);
        // count rejects holes, text and negative values and truncates fractions, so 2.5 becomes 2.
        int nseries = count(header.elementAt(0)), npoints = count(header.elementAt(1));
        Vector rows = new Vector(), labels = new Vector(), plabels = new Vector();
        // For example, 2 series need 3 rows under ARRAY (one x row, two y rows) and 4 under
        // GENERAL (x, y, x, y); lines after those are not read.
        int nrows = interpretation == ARRAY ? nseries + 1 : 2 * nseries;
        Vector line;
        while (rows.size() < nrows && (line = readLine(st)) != null) {
            if (line.size() == 0)
                continue;
            boolean quoted = line.elementAt(0) instanceof StringBuffer;
            // A line counts as point labels only before the first row, only once, and only when
            // its first two tokens are both quoted.
            if (quoted && rows.size() == 0 && plabels.size() == 0 && line.size() > 1
                && line.elementAt(1) instanceof StringBuffer) {
                for (int i = 0; i < line.size(); i++)
                    plabels.addElement(line.elementAt(i).toString());
                continue;
            }
            // Under GENERAL, rows 1 and 3 are y rows; under ARRAY, every row after the first is.
            boolean yRow = interpretation == ARRAY ? rows.size() > 0 : rows.size() % 2 == 1;
            if (yRow)
                labels.addElement(quoted ? line.remove(0).toString() : null);
            // Values are counted after any series label is removed, so a label never counts as a
            // point.
            if (line.size() != npoints)
                throw new IOException("row " + rows.size() + " has " + line.size() + " values, not " + npoints);
            rows.addElement(line);
        }
        if (rows.size() < nrows)
            throw new IOException("expected " + nrows + " rows of values, found " + rows.size());
        // Data and labels are replaced only here, once every row has passed the checks;
        // interpretation and name are already set by then.
        data = rows;
        seriesLabels = labels;
        pointLabels = plabels;
    }

    static int count(Object o) throws IOException {
        if (!(o instanceof Double) || ((Double) o).doubleValue() < 0)
            throw new IOException("not a count: " + o);
        return ((Double) o).intValue();
    }

    static String nextWord(StreamTokenizer st) throws IOException {
        // Blank lines before the first word are skipped; a quoted first token or the end of input
        // gives null, which fails the ARRAY or GENERAL check.
        while (st.nextToken() == StreamTokenizer.TT_EOL)
            ;
        return st.ttype == StreamTokenizer.TT_WORD ? st.sval : null;
    }

    /** The tokens of a line: Double values, null holes, StringBuffer quoted texts; null at the end. */
    static Vector readLine(StreamTokenizer st) throws IOException {
        Vector v = new Vector();
        while (st.nextToken() != StreamTokenizer.TT_EOL) {
            // The end of input also ends the line, so a last line without a newline is still
            // returned; null comes only when no tokens were left.
            if (st.ttype == StreamTokenizer.TT_EOF)
                return v.size() == 0 ? null : v;
            // Quoted text is wrapped in a StringBuffer so read can tell it from an unquoted word.
            if (st.ttype == '\'' || st.ttype == '"')
                v.addElement(new StringBuffer(st.sval));
            else if (st.sval.equalsIgnoreCase("hole"))
                v.addElement(null);
            else {
                try {
                    v.addElement(Double.valueOf(st.sval));
                } catch (NumberFormatException e) {
                    // Any unquoted word other than hole must be a number, or the whole read fails.
                    throw new IOException("not a number: " + st.sval);
                }
            }
        }
        return v;
    }

    /** The data in the text form. */
    public synchronized String buildDataSourceString() {
        StringBuffer b = new StringBuffer();
        int nrows = data.size();
        // Counts follow read's layout backwards: 3 rows give 2 series under ARRAY, 4 rows give 2
        // under GENERAL; the point count comes from the first row.
        int nseries = interpretation == ARRAY ? Math.max(0, nrows - 1) : nrows / 2;
        int npoints = nrows > 0 ? ((Vector) data.elementAt(0)).size() : 0;
        // For the sample data the header line is ARRAY 'Sample Data' 2 5.
        b.append(interpretation == ARRAY ? "ARRAY " : "GENERAL ");
        if (name != null)
            b.append(quote(name)).append(' ');
        b.append(nseries).append(' ').append(npoints).append('\n');
        if (pointLabels.size() > 0) {
            for (int i = 0; i < pointLabels.size(); i++)
                b.append(i > 0 ? " " : "").append(quote((String) pointLabels.elementAt(i)));
            b.append('\n');
        }
        for (int i = 0; i < nrows; i++) {
            // Series labels go only before y rows, quoted, so read removes them again.
            boolean yRow = interpretation == ARRAY ? i > 0 : i % 2 == 1;
            int series = interpretation == ARRAY ? i - 1 : i / 2;
            if (yRow && getSeriesLabel(series) != null)
                b.append(quote(getSeriesLabel(series))).append(' ');
            Vector r = (Vector) data.elementAt(i);
            for (int j = 0; j < r.size(); j++) {
                Object o = r.elementAt(j);
                // Holes are written as the word hole, which readLine turns back into null.
                b.append(j > 0 ? " " : "").append(o == null ? "hole" : format(((Number) o).doubleValue()));
            }
            b.append('\n');
        }
        return b.toString();
    }

    static String format(double d) {
        // Whole values of magnitude below 1e15 lose the ".0": 20.0 is written 20, while 2.5 stays
        // 2.5.
        return d == Math.rint(d) && Math.abs(d) < 1e15 ? String.valueOf((long) d) : String.valueOf(d);
    }

    static String quote(String s) {
        // Double quotes are used when the text holds a single quote.
        return s.indexOf('\'') < 0 ? "'" + s + "'" : "\"" + s + "\"";
    }
}
