// Stands in for the I/O library's buffered sink.
package sinks;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

public final class BufferedDataSink extends DataSink {
    public BufferedDataSink(DataSink sink) {
        super(new BufferedOutputStream(sink.outputStream()));
    }

    /** Flushes what is buffered and closes the sink underneath. */
    public void close() {
        try {
            outputStream().close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
