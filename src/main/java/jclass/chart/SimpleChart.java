package jclass.chart;

/**
 * The chart bean with the flat properties of BaseChart and its data as one
 * string: the name of a file, a URL, or the data itself in the ARRAY text
 * form. It starts with the sample data of a VectorDataSource.
 */
public class SimpleChart extends BaseChart {
    protected String data;

    public SimpleChart() {
	setData(new VectorDataSource().buildDataSourceString());
    }

    public String getData() {
	return data == null ? "" : data;
    }

    /** Reads the first data view's data from a file, a URL, or ARRAY text. */
    public void setData(String value) {
	ChartDataView view = getDataView(0);
	if (value == null || value.equals(""))
	    view.setDataSource(null);
	else {
	    try {
		if (value.indexOf("ARRAY") >= 0)
		    view.setDataSource(new StringDataSource(value));
		else if (value.indexOf("http") != -1)
		    view.setDataSource(new URLDataSource(value));
		else
		    view.setDataSource(new FileDataSource(value));
	    } catch (Exception e) {
		view.setDataSource(null);
	    }
	}
	data = value;
    }
}
