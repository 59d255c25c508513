// Stands in for the I/O library's sink: writes go to the OutputStream it is built on.
package sinks;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

public class DataSink {
    private final OutputStream stream;

    public DataSink(OutputStream stream) {
        this.stream = stream;
    }

    public void write(byte[] bytes) {
        try {
            stream.write(bytes);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public OutputStream outputStream() {
        return stream;
    }
}
