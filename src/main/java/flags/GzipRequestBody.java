package flags;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

import java.io.IOException;

public final class GzipRequestBody extends RequestBody {

    public final RequestBody delegate;

    /**
     * @param delegate Holds an internal request body that will be compressed.
     */
    public GzipRequestBody(RequestBody delegate) {
        this.delegate = delegate;
    }

    @Override
    public MediaType contentType() {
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
    public void writeTo(BufferedSink sink) throws IOException {
        // Buffering sits above the gzip stage, so everything the delegate writes passes through
        // compression before reaching the sink.
        BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));

        this.delegate.writeTo(gzipSink);
        // Closing completes the compressed stream. Without this call, the output would be left
        // unfinished.
        gzipSink.close();
    }

}
