package logsconfig;

import lazyvalue.LazyValue;
import media.ContentType;

public final class LogsConfig {
    /** The content type of log uploads. */
    public final LazyValue<ContentType> contentType;

    public LogsConfig(LazyValue<ContentType> contentType) {
        this.contentType = contentType;
    }
}
