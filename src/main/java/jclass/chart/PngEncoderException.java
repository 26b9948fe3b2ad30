package jclass.chart;

/** The chart's image could not be written as Png. */
public class PngEncoderException extends EncoderException {
    public PngEncoderException(String message) {
        super(message);
    }
}
