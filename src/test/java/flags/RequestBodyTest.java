/*
 * Tests the request bodies used for uploads. A buffered BodyWriter should copy its bytes, and a
 * streamed one should write through an OutputStream that it always closes, even when the writer
 * throws. GzipRequestBody should produce a valid gzip stream of the delegate's bytes. A further
 * test checks the status codes chosen for retry.
 */
package flags;

import kotlin.LazyKt;
import kotlin.jvm.functions.Function1;
import logsconfig.LogsConfig;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.Okio;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.zip.GZIPInputStream;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class RequestBodyTest {
    private static final byte[] BYTES = "{\"event\":\"opened\"}".getBytes();
    private static final MediaType JSON = MediaType.get("application/json");
    /**
     * Shared by the buffered and gzip cases, so both must report this exact JSON MediaType
     * instance.
     */
    private static final RequestBody SOURCE = RequestBody.create(BYTES, JSON);

    /** Remembers whether it was closed. */
    private static final class ClosingStream extends ByteArrayOutputStream {
        /**
         * Set by close, so a test can see whether BodyWriter closed the stream it wrapped.
         */
        boolean closed;

        @Override
        public void close() {
            // It only records the call, so the bytes stay readable afterwards through toString.
            closed = true;
        }
    }

    @Test
    void writesBufferedAndStreamedBodies() throws IOException {
        BodyWriter buffered = new BodyWriter(SOURCE, 0, new Buffer().write(BYTES));
        Buffer out = new Buffer();
        buffered.writeTo(out);
        assertArrayEquals(BYTES, out.readByteArray());
        assertEquals(BYTES.length, buffered.contentLength());
        assertSame(JSON, buffered.contentType());

        MediaType logsType = MediaType.get("text/plain");
        LogsConfig config = new LogsConfig(LazyKt.lazy(() -> logsType));
        // Writes only the first two bytes of BYTES, so the output shows exactly what the writer
        // produced.
        Function1<Object, Object> writer = stream -> {
            try {
                ((OutputStream) stream).write(BYTES, 0, 2);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return null;
        };
        BodyWriter streamed = new BodyWriter(config, 1, writer);
        ClosingStream stream = new ClosingStream();
        streamed.writeTo(Okio.buffer(Okio.sink(stream)));
        // The first two bytes of the JSON payload are the brace and the quote.
        assertEquals("{\"", stream.toString());
        assertTrue(stream.closed);
        assertSame(logsType, streamed.contentType());

        IllegalStateException failure = new IllegalStateException("write failed");
        ClosingStream failing = new ClosingStream();
        // This writer always throws, to check how BodyWriter handles a failing writer.
        BodyWriter broken = new BodyWriter(config, 1, (Function1<Object, Object>) arg -> {
            throw failure;
        });
        // assertSame shows that the writer's own exception reaches the caller unwrapped.
        assertSame(failure, assertThrows(IllegalStateException.class, () -> broken.writeTo(Okio.buffer(Okio.sink(failing)))));
        // The stream is closed even though the writer failed.
        assertTrue(failing.closed);
    }

    @Test
    void gzipsTheDelegatesBytes() throws IOException {
        GzipRequestBody gzip = new GzipRequestBody(SOURCE);
        Buffer out = new Buffer();
        gzip.writeTo(out);
        // Decompressing the output must give back the original bytes exactly.
        assertArrayEquals(BYTES, new GZIPInputStream(out.inputStream()).readAllBytes());
        // -1 means the compressed length is unknown before writing.
        assertEquals(-1, gzip.contentLength());
        assertSame(JSON, gzip.contentType());
    }

    @Test
    void retriesTooManyRequestsAndServerErrors() {
        // 429 and 503 are retried, while 501 and 404 are not, so not every 5xx code is retried.
        assertTrue(RetryStatusCodes.retryStatusCodes.contains(429));
        assertTrue(RetryStatusCodes.retryStatusCodes.contains(503));
        assertFalse(RetryStatusCodes.retryStatusCodes.contains(501));
        assertFalse(RetryStatusCodes.retryStatusCodes.contains(404));
    }
}
