package flags;

import media.ContentType;
import requests.RequestPayload;
import sinks.BufferedDataSink;
import sinks.DataSink;
import sinks.GzipDataSink;
import sinkutil.SinkUtils;

public final class GzipRequestBody extends RequestPayload {

    public final RequestPayload delegate;

    /**
     * @param delegate Holds an internal request body that will be compressed.
     */
    public GzipRequestBody(RequestPayload delegate) {
        this.delegate = delegate;
    }

    @Override
    public ContentType contentType() {
        // Reports the uncompressed payload's content type.
        return this.delegate.contentType();
    }

    /**
     * The compressed size is not known in advance.
     *
     * @return -1
     */
    @Override
    public long contentLength() {
        // Callers must treat the length as unknown, since compression changes the size.
        return -1;
    }

    /**
     * Compresses the content received from {@link GzipRequestBody#delegate} and puts the result
     * into the {@code sink} passed as parameter.
     *
     * @param sink Output sink
     */
    @Override
    public void writeTo(DataSink sink) {
        // Buffering sits above the gzip stage, so everything the delegate writes passes through
        // compression before reaching the sink.
        BufferedDataSink gzipSink = SinkUtils.buffer(new GzipDataSink(sink));

        this.delegate.writeTo(gzipSink);
        // Closing completes the compressed stream. Without this call, the output would be left
        // unfinished.
        gzipSink.close();
    }

}
