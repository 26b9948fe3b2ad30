package jclass.chart;

/** The point labels of the data view of each x axis, one a line (null: none). */
public class AxisPointLabelWrapper extends AxisWrapper {
    public String[] pointlabels = new String[NUM_AXES];

    static ChartDataView view(JCAxis a) {
        AxisInfoWrapper info = new AxisInfoWrapper();
        info.getAxisInformation(a);
        return info.axis_cdv != null && info.axis_xory ? info.axis_cdv : null;
    }

    public void setWrapperValues(JCAxis[] axes) {
        for (int i = 0; i < n(axes); i++) {
            ChartDataView v = view(axes[i]);
            String[] pl = v == null ? null : v.getPointLabels();
            pointlabels[i] = pl == null ? null : String.join("\n", pl);
        }
    }

    public void setPropertyValues(JCAxis[] axes) {
        for (int i = 0; i < n(axes); i++) {
            ChartDataView v = view(axes[i]);
            if (v != null && pointlabels[i] != null)
                v.setPointLabels(pointlabels[i].length() == 0 ? new String[0] : pointlabels[i].split("\n", -1));
        }
    }

    public AxisPointLabelWrapper() {
    }

    /** From text (see WrapperText): each x axis's point labels, one a line. */
    public AxisPointLabelWrapper(String pointlabels) {
        this.pointlabels = WrapperText.split(pointlabels, WrapperText.AXIS_IDS);
    }

    public String toString() {
        return WrapperText.quote(WrapperText.join(pointlabels, WrapperText.AXIS_IDS));
    }
}
