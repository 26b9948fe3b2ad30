package jclass.chart;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;

/** Chart data read from a file in the VectorDataSource text form; throws if it can't be read. */
public class FileDataSource extends VectorDataSource {

    public FileDataSource(String fileName) throws IOException {
        super(open(fileName));
    }

    static Reader open(String fileName) throws IOException {
        return new FileReader(fileName);
    }
}
