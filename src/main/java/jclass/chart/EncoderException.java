package jclass.chart;

/** The chart's image could not be written. */
public class EncoderException extends Exception {
    public EncoderException(String message) {
        super(message);
    }
}
