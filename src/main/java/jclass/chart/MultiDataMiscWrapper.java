/*
 * Holds four flags for each data view, one array per flag indexed by view, and moves them between
 * the ChartDataView objects and the WrapperText text form. setWrapperValues reads the views' flags
 * into the arrays. setPropertyValues writes them back. The string constructor and toString convert
 * the same arrays to and from per-view groups.
 */
package jclass.chart;

/** Whether each data view shows, shows in the legend, is drawn in front, and labels its points. */
public class MultiDataMiscWrapper extends DataViewWrapper {
    public boolean[] showing = new boolean[NUM_VIEWS];
    public boolean[] showinglegend = new boolean[NUM_VIEWS];
    public boolean[] drawfront = new boolean[NUM_VIEWS];
    public boolean[] autolabel = new boolean[NUM_VIEWS];

    public void setWrapperValues(ChartDataView[] views) {
        // Only the first n(views) entries are copied; the rest of each array keeps whatever it
        // held before.
        for (int i = 0; i < n(views); i++) {
            showing[i] = views[i].getIsShowing();
            showinglegend[i] = views[i].getIsShowingInLegend();
            drawfront[i] = views[i].getDrawFrontPlane();
            autolabel[i] = views[i].getAutoLabel();
        }
    }

    public void setPropertyValues(ChartDataView[] views) {
        for (int i = 0; i < n(views); i++) {
            views[i].setIsShowing(showing[i]);
            views[i].setIsShowingInLegend(showinglegend[i]);
            views[i].setDrawFrontPlane(drawfront[i]);
            views[i].setAutoLabel(autolabel[i]);
        }
    }

    public MultiDataMiscWrapper() {
    }

    /** From text (see WrapperText; ids data1 data2): shown, shown in the legend, drawn in front, labelled. */
    public MultiDataMiscWrapper(String showing, String showinglegend, String drawfront, String autolabel) {
        String[][] v = { WrapperText.split(showing, WrapperText.VIEW_IDS), WrapperText.split(showinglegend, WrapperText.VIEW_IDS),
                         WrapperText.split(drawfront, WrapperText.VIEW_IDS), WrapperText.split(autolabel, WrapperText.VIEW_IDS) };
        boolean[][] sink = { this.showing, this.showinglegend, this.drawfront, this.autolabel };
        // These defaults apply to a view with no group or an empty value: shown, in the legend and
        // drawn in front default to true, labelling to false. Any value set other than "true" (in
        // any case) gives false, so "(data1 false)" for showing gives data1 false and data2 true.
        boolean[] def = { true, true, true, false };
        for (int k = 0; k < 4; k++)
            for (int i = 0; i < NUM_VIEWS; i++)
                sink[k][i] = WrapperText.toBoolean(v[k][i], def[k]);
    }

    public String toString() {
        // Every entry becomes a group holding true or false, so reading this text back never falls
        // to the defaults.
        return WrapperText.args(new String[] { WrapperText.join(WrapperText.strings(showing), WrapperText.VIEW_IDS),
            WrapperText.join(WrapperText.strings(showinglegend), WrapperText.VIEW_IDS), WrapperText.join(WrapperText.strings(drawfront), WrapperText.VIEW_IDS),
            WrapperText.join(WrapperText.strings(autolabel), WrapperText.VIEW_IDS) });
    }
}
