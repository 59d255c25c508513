package flags;

import core.SdkCore;
import kotlin.jvm.functions.Function1;

import java.util.Map;

/**
 * Maps a log record to its timestamp in milliseconds.
 */
public final class CoreFunction implements Function1<Object, Object> {
    public final SdkCore core;
    public final int kind;

    public CoreFunction(SdkCore core, int kind) {
        this.core = core;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object arg) {
        Object date = ((Map) arg).get("date");
        // A record with no numeric date is stamped now.
        return date instanceof Number ? ((Number) date).longValue() : System.currentTimeMillis();
    }
}
