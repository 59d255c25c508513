package flags;

import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;
import logsconfig.LogsConfig;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Request body that writes a buffered payload (kind 0) or streams its content
 * through a callback into the sink's output stream.
 */
public final class BodyWriter extends RequestBody {
    public final int kind;
    public final Object source;
    public final Object content;

    /**
     * Kind 0 expects source to be a RequestBody and content a Buffer. Any other kind
     * expects a LogsConfig and a Function1, and the casts below fail otherwise.
     */
    public BodyWriter(Object source, int kind, Object content) {
        this.kind = kind;
        this.source = source;
        this.content = content;
    }

    @Override
    public MediaType contentType() {
        // For other kinds, the content type is forced from the LogsConfig's lazy value on every
        // call.
        switch (this.kind) {
            case 0:
                return ((RequestBody) this.source).contentType();
            default:
                return ((LogsConfig) this.source).contentType.getValue();
        }
    }

    @Override
    public long contentLength() throws IOException {
        switch (kind) {
            case 0:
                // Only the buffered form knows its length in advance.
                return ((Buffer) content).size();
            default:
                return super.contentLength();
        }
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        switch (kind) {
            case 0:
                sink.write(((Buffer) content).snapshot());
                return;

            default:
                OutputStream stream = sink.outputStream();
                Function1 writer = (Function1) this.content;
                // The stream is closed in every case, with any failure passed along.
                try {
                    writer.invoke(stream);
                } catch (Throwable e) {
                    try {
                        // The original throwable propagates only after the finally block closes
                        // the stream with it.
                        throw e;
                    } finally {
                        CloseableKt.closeFinally(stream, e);
                    }
                }
                // Success path, so the stream is closed with no prior failure.
                CloseableKt.closeFinally(stream, null);
        }
    }
}
