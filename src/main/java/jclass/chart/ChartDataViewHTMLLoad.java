package jclass.chart;

import java.io.IOException;
import java.net.URL;

/**
 * Reads a data view's parameters: its data (in the text form, given in the
 * parameter itself or in the file or URL it names; an applet's chart reads
 * a relative name from its document base), chart type, axes.
 */
public class ChartDataViewHTMLLoad {
    protected ChartDataView view;

    public ChartDataViewHTMLLoad(ChartDataView view) {
        this.view = view;
    }

    public void load(String prefix, JCChart chart) {
        String data = chart.getParam(prefix);
        if (data != null) {
            try {
                data = data.replace("[NEWLINE]", "\n");
                if (data.indexOf("ARRAY") >= 0 || data.indexOf("GENERAL") >= 0)
                    view.setDataSource(new StringDataSource(data));
                else if (data.indexOf(":/") > 0)
                    view.setDataSource(new URLDataSource(data));
                else if (chart.getApplet() != null)
                    view.setDataSource(new URLDataSource(new URL(chart.getApplet().getDocumentBase(), data)));
                else
                    view.setDataSource(new FileDataSource(data));
            } catch (IOException e) {
                System.out.println("Cannot read the data of " + prefix + ": " + e.getMessage());
            }
        }
        view.setChartType(JCChart.getConverter().toEnum(chart.getParam(prefix + ".chartType"), prefix + " chart type",
                                                        ChartDataView.chartType_strings, ChartDataView.chartType_values, view.getChartType()));
        view.setIsShowing(JCChart.getConverter().toBoolean(chart.getParam(prefix + ".isShowing"), view.getIsShowing()));
        view.setIsInverted(JCChart.getConverter().toBoolean(chart.getParam(prefix + ".isInverted"), view.getIsInverted()));
        JCChartConverter c = new JCChartConverter();
        view.setXAxis(c.toAxis(chart, chart.getParam(prefix + ".xaxis"), view.getXAxis()));
        view.setYAxis(c.toAxis(chart, chart.getParam(prefix + ".yaxis"), view.getYAxis()));
    }
}
