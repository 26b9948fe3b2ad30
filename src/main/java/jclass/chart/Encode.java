package jclass.chart;

import java.awt.Image;
import java.io.OutputStream;

/** Writes an image to a stream in one format (the encoders are loaded by name). */
public interface Encode {
    public void doEncode(Image image, OutputStream out) throws EncoderException;
}
