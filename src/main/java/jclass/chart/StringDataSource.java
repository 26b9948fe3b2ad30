package jclass.chart;

import java.io.IOException;
import java.io.StringReader;

/** Chart data read from a string in the VectorDataSource text form. */
public class StringDataSource extends VectorDataSource {

    public StringDataSource(String text) throws IOException {
        super(new StringReader(text));
    }
}
