package logsconfig;

import kotlin.Lazy;
import okhttp3.MediaType;

public final class LogsConfig {
    /** The content type of log uploads. */
    public final Lazy<MediaType> contentType;

    public LogsConfig(Lazy<MediaType> contentType) {
        this.contentType = contentType;
    }
}
