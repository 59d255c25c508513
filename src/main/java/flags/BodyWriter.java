package flags;

import callbacks.Callback;
import lazyvalue.LazyValue;
import logsconfig.LogsConfig;
import media.ContentType;
import requests.RequestPayload;
import sinks.DataBuffer;
import sinks.DataSink;
import sinkutil.SinkUtils;

import java.io.OutputStream;

/**
 * Request body that writes a buffered payload (kind 0) or streams its content
 * through a callback into the sink's output stream.
 */
public final class BodyWriter extends RequestPayload {
    public final int kind;
    public final Object source;
    public final Object content;

    /**
     * Kind 0 expects source to be a RequestPayload and content a DataBuffer. Any other kind
     * expects a LogsConfig and a Callback, and the casts below fail otherwise.
     */
    public BodyWriter(Object source, int kind, Object content) {
        this.kind = kind;
        this.source = source;
        this.content = content;
    }

    @Override
    public ContentType contentType() {
        // For other kinds, the content type is forced from the LogsConfig's lazy value on every
        // call.
        switch (this.kind) {
            case 0:
                return ((RequestPayload) this.source).contentType();
            default:
                return (ContentType) ((LazyValue) ((LogsConfig) this.source).contentType).getValue();
        }
    }

    @Override
    public long contentLength() {
        switch (kind) {
            case 0:
                // Only the buffered form knows its length in advance.
                return ((DataBuffer) content).size;
            default:
                return super.contentLength();
        }
    }

    @Override
    public void writeTo(DataSink sink) {
        switch (kind) {
            case 0:
                sink.write(((DataBuffer) content).readBytes());
                return;

            default:
                OutputStream stream = sink.outputStream();
                Callback writer = (Callback) this.content;
                // The stream is closed in every case, with any failure passed along.
                try {
                    writer.invoke(stream);
                } catch (Throwable e) {
                    try {
                        // The original throwable propagates only after the finally block closes
                        // the stream with it.
                        throw e;
                    } finally {
                        SinkUtils.closeFinally(stream, e);
                    }
                }
                // Success path, so the stream is closed with no prior failure.
                SinkUtils.closeFinally(stream, null);
        }
    }
}
