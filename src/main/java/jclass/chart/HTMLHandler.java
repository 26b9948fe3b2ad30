package jclass.chart;

/** A part of the chart that writes and reads its applet parameters under a prefix. */
public interface HTMLHandler {
    public void saveParams(String prefix, HTMLSaveDriver driver);
    public void loadParams(String prefix, JCChart chart);
}
