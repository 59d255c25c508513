// Stands in for the I/O library's gzip sink.
package sinks;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.zip.GZIPOutputStream;

public final class GzipDataSink extends DataSink {
    public GzipDataSink(DataSink sink) {
        super(gzip(sink.outputStream()));
    }

    private static OutputStream gzip(OutputStream stream) {
        try {
            // The gzip header is written here, so this can fail.
            return new GZIPOutputStream(stream);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
