package jclass.chart;

import jclass.util.JCConverter;

/**
 * Converts parameter text to chart values: axes are named xaxis, xaxis2 ...
 * and yaxis, yaxis2 ... after their place in the chart area.
 */
public class JCChartConverter extends JCConverter {

    public JCAxis toAxis(JCChart chart, String s, JCAxis def) {
        if (s == null || chart == null)
            return def;
        String t = s.trim().toLowerCase();
        boolean x = t.startsWith("xaxis"), y = t.startsWith("yaxis");
        if (x || y) {
            int n = toInt(t.length() > 5 ? t.substring(5) : "1", 0);
            JCAxis a = x ? chart.getChartArea().getXAxis(n - 1) : chart.getChartArea().getYAxis(n - 1);
            if (a != null)
                return a;
        }
        error("axis", s);
        return def;
    }

    static String axisName(JCChart chart, JCAxis a) {
        JCChartArea area = chart.getChartArea();
        int i = area.xaxes.indexOf(a);
        if (i >= 0)
            return i == 0 ? "xaxis" : "xaxis" + (i + 1);
        i = area.yaxes.indexOf(a);
        return i == 0 ? "yaxis" : "yaxis" + (i + 1);
    }
}
