package jclass.chart;

/** The chart's image could not be written as Gif. */
public class GifEncoderException extends EncoderException {
    public GifEncoderException(String message) {
        super(message);
    }
}
