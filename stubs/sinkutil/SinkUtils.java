// Stands in for the I/O library's sink helpers.
package sinkutil;

import sinks.BufferedDataSink;
import sinks.DataSink;

import java.io.Closeable;
import java.io.IOException;
import java.io.UncheckedIOException;

public final class SinkUtils {
    private SinkUtils() {
    }

    public static BufferedDataSink buffer(DataSink sink) {
        return new BufferedDataSink(sink);
    }

    /** Closes; a failure to close is thrown with no cause, else kept on the cause as suppressed. */
    public static void closeFinally(Closeable closeable, Throwable cause) {
        try {
            closeable.close();
        } catch (IOException e) {
            if (cause == null) {
                throw new UncheckedIOException(e);
            }
            cause.addSuppressed(e);
        }
    }
}
