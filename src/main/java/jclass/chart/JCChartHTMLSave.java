/*
 * Writes a chart's settings as named parameters through an HTMLSaveDriver built on the stream
 * given to setSaveParamStream. saveParams writes the chart-wide values first, then hands the same
 * driver and a name to the header, footer, legend, chart area, each data view and each label, so
 * each part writes its own entries under that name. Data views, labels and data indexes are listed
 * through numbered dataName, labelName and indexName entries, and a label attached to a data point
 * refers to its index entry by name.
 */
package jclass.chart;

import java.io.OutputStream;
import java.io.Serializable;

import jclass.util.JCUtilConverter;

/**
 * Writes a chart's parameters as the applet PARAM tags that loadParams
 * reads back, to the stream set (which is not kept when the chart is
 * serialized).
 */
public class JCChartHTMLSave implements Serializable {
    protected JCChart chart;
    /**
     * Transient, so after deserialization the stream is null and saveParams writes nothing until
     * setSaveParamStream is called again.
     */
    protected transient OutputStream out;

    public JCChartHTMLSave(JCChart chart) {
        this.chart = chart;
    }

    public void setSaveParamStream(OutputStream out) {
        this.out = out;
    }

    public OutputStream getSaveParamStream() {
        return out;
    }

    /** Writes the parameters, each name preceded by prefix. */
    public void saveParams(String prefix) {
        // Without a stream there is nowhere to write, so the call returns at once and raises no
        // error.
        if (out == null)
            return;
        HTMLSaveDriver d = new HTMLSaveDriver(out);
        d.setPrefix(prefix);
        d.writeParam("background", chart.getBackground());
        d.writeParam("foreground", chart.getForeground());
        if (chart.getFont() != null)
            d.writeParam("font", JCUtilConverter.fromFont(chart.getFont()));
        String[] triggers = { "rotateTrigger", "zoomTrigger", "translateTrigger", "editTrigger", "pickTrigger", "depthTrigger", "customizeTrigger" };
        // Triggers whose action lies outside the range of EventTrigger.trigger_values are skipped;
        // the rest are written under a name chosen by their action, with their modifier keys
        // turned into text through the chart's modifier tables.
        for (int i = 0; i < chart.getNumTriggers(); i++) {
            EventTrigger t = chart.getTrigger(i);
            if (t != null && t.action >= 0 && t.action < EventTrigger.trigger_values.length)
                d.writeParam(triggers[t.action == 6 ? 6 : t.action],
                             JCUtilConverter.fromEnum(t.modifiers, JCChart.eventMod_strings, JCChart.eventMod_values));
        }
        d.writeParam("resetKey", 114, chart.getResetKey());
        d.writeParam("cancelKey", 99, chart.getCancelKey());
        d.writeParam("borderType", "None", JCUtilConverter.fromEnum(chart.getBorderType(), ChartRegion.border_strings, ChartRegion.border_values));
        d.writeParam("borderWidth", 0, chart.getBorderWidth());
        d.writeParam("allowUserChanges", false, chart.getAllowUserChanges());
        d.writeParam("leftMargin", 1, chart.getLeftMargin());
        d.writeParam("rightMargin", 1, chart.getRightMargin());
        d.writeParam("topMargin", 1, chart.getTopMargin());
        d.writeParam("bottomMargin", 1, chart.getBottomMargin());
        d.writeParam("doubleBuffer", false, chart.getDoubleBuffer());
        d.writeParam("offset", 5, chart.getOffset());
        chart.getHeader().saveParams("header", d);
        chart.getFooter().saveParams("footer", d);
        chart.getLegend().saveParams("legend", d);
        chart.getChartArea().saveParams("chartArea", d);
        for (int i = 0; i < chart.getNumData(); i++) {
            ChartDataView v = chart.getDataView(i);
            // The first view is named data and gets no dataName entry; each later view i is named
            // viewi, so the third view (i = 2) writes dataName2 = view2 and then its own entries
            // under view2.
            String name = i == 0 ? "data" : "view" + i;
            if (i > 0)
                d.writeParam("dataName" + i, name);
            v.saveParams(name, d);
        }
        // the labels, and the data indexes of those attached to a point
        int indexes = 0;
        for (int i = 0; i < chart.getNumChartLabels(); i++) {
            JCChartLabel l = chart.getChartLabels(i);
            String name = "label" + (i + 1);
            d.writeParam("labelName" + (i + 1), name);
            l.saveParams(name, d);
            if (l.getText().length() > 0)
                d.writeParam(name + ".text", l.getText());
            d.writeParam(name + ".isDwellLabel", false, l.getIsDwellLabel());
            d.writeParam(name + ".dwellDelay", 0, l.getDwellDelay());
            d.writeParam(name + ".coord.x", 0, l.getCoord().x);
            d.writeParam(name + ".coord.y", 0, l.getCoord().y);
            JCDataIndex di = l.getDataIndex();
            if (di != null && l.getAttachMethod() == JCChartLabel.ATTACH_DATAINDEX) {
                // The index counter moves only for labels attached to a data point, so label3 may
                // be the first to write one and get index1; the index block is written before the
                // label's .dataIndex entry that names it, and JCChartLabel.loadParams looks that
                // name up in the chart's index table.
                String index = "index" + (++indexes);
                d.writeParam("indexName" + indexes, index);
                int view = chart.data.indexOf(di.getDataView());
                d.writeParam(index + ".dataView", view > 0 ? "view" + view : "data");
                d.writeParam(index + ".series", di.getSeriesIndex());
                d.writeParam(index + ".point", di.getPoint());
                d.writeParam(name + ".dataIndex", index);
            }
        }
        d.writeParam("isBatched", false, chart.getIsBatched());
    }
}
