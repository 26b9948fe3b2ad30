package jclass.chart;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;

/** Chart data read from a URL in the VectorDataSource text form. */
public class URLDataSource extends VectorDataSource {

    public URLDataSource(String url) throws IOException {
        super(open(new URL(url)));
    }

    public URLDataSource(URL url) throws IOException {
        super(open(url));
    }

    static Reader open(URL url) throws IOException {
        return new InputStreamReader(url.openStream(), "UTF-8");
    }
}
