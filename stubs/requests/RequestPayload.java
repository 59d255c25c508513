// Stands in for the HTTP library's request body.
package requests;

import media.ContentType;
import sinks.DataSink;

public abstract class RequestPayload {
    public abstract ContentType contentType();

    /** -1 when the length is not known before writing. */
    public long contentLength() {
        return -1;
    }

    public abstract void writeTo(DataSink sink);
}
