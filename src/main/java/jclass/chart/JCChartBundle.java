package jclass.chart;

/**
 * The chart's texts, looked up by their numbered keys ("jclass.chart.Key173").
 * No text for the keys exists, so each key answers with itself.
 */
public class JCChartBundle {

    public static String string(String key) {
	return key;
    }
}
