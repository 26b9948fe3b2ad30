package jclass.chart;

/**
 * The data of each data view: data is what is shown (the data text, or a
 * file or URL naming it), data_other what the editor keeps of the other
 * form. MultiChart fills and applies them.
 */
public class MultiDataSourceWrapper extends DataViewWrapper {
    public String[] data = new String[NUM_VIEWS];
    public String[] data_other = new String[NUM_VIEWS];

    public void setWrapperValues(ChartDataView[] views) {
        for (int i = 0; i < n(views) && i < data.length; i++) {
            String s = new ChartDataViewHTMLSave(views[i]).getDataString();
            data[i] = s == null ? "" : s;
        }
    }

    public MultiDataSourceWrapper() {
    }

    /** From text (see WrapperText; ids data1 data2): the data shown, the other form kept. */
    public MultiDataSourceWrapper(String data, String data_other) {
        this.data = WrapperText.split(data, WrapperText.VIEW_IDS);
        this.data_other = WrapperText.split(data_other, WrapperText.VIEW_IDS);
    }

    public String toString() {
        return WrapperText.args(new String[] { WrapperText.join(data, WrapperText.VIEW_IDS), WrapperText.join(data_other, WrapperText.VIEW_IDS) });
    }
}
