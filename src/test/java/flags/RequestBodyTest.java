package flags;

import callbacks.Callback;
import lazyvalue.LazyValue;
import logsconfig.LogsConfig;
import media.ContentType;
import org.junit.jupiter.api.Test;
import requests.RequestPayload;
import sinks.DataBuffer;
import sinks.DataSink;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class RequestBodyTest {
    private static final byte[] BYTES = "{\"event\":\"opened\"}".getBytes();
    private static final ContentType JSON = new ContentType("application/json");

    private static final RequestPayload SOURCE = new RequestPayload() {
        @Override
        public ContentType contentType() {
            return JSON;
        }

        @Override
        public void writeTo(DataSink sink) {
            sink.write(BYTES);
        }
    };

    /** Remembers whether it was closed. */
    private static final class ClosingStream extends ByteArrayOutputStream {
        boolean closed;

        @Override
        public void close() {
            closed = true;
        }
    }

    @Test
    void writesBufferedAndStreamedBodies() {
        BodyWriter buffered = new BodyWriter(SOURCE, 0, new DataBuffer(BYTES));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        buffered.writeTo(new DataSink(out));
        assertArrayEquals(BYTES, out.toByteArray());
        assertEquals(BYTES.length, buffered.contentLength());
        assertSame(JSON, buffered.contentType());

        ContentType logsType = new ContentType("text/plain");
        LogsConfig config = new LogsConfig(new LazyValue<>(() -> logsType));
        Callback writer = stream -> {
            ((ByteArrayOutputStream) stream).write(BYTES, 0, 2);
            return null;
        };
        BodyWriter streamed = new BodyWriter(config, 1, writer);
        ClosingStream stream = new ClosingStream();
        streamed.writeTo(new DataSink(stream));
        assertEquals("{\"", stream.toString());
        assertTrue(stream.closed);
        assertSame(logsType, streamed.contentType());

        IllegalStateException failure = new IllegalStateException("write failed");
        ClosingStream failing = new ClosingStream();
        BodyWriter broken = new BodyWriter(config, 1, (Callback) arg -> {
            throw failure;
        });
        assertSame(failure, assertThrows(IllegalStateException.class, () -> broken.writeTo(new DataSink(failing))));
        assertTrue(failing.closed);
    }

    @Test
    void gzipsTheDelegatesBytes() throws IOException {
        GzipRequestBody gzip = new GzipRequestBody(SOURCE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        gzip.writeTo(new DataSink(out));
        assertArrayEquals(BYTES, new GZIPInputStream(new ByteArrayInputStream(out.toByteArray())).readAllBytes());
        assertEquals(-1, gzip.contentLength());
        assertSame(JSON, gzip.contentType());
    }

    @Test
    void retriesTooManyRequestsAndServerErrors() {
        assertTrue(RetryStatusCodes.retryStatusCodes.contains(429));
        assertTrue(RetryStatusCodes.retryStatusCodes.contains(503));
        assertFalse(RetryStatusCodes.retryStatusCodes.contains(501));
        assertFalse(RetryStatusCodes.retryStatusCodes.contains(404));
    }
}
