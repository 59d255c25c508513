package flags;

import core.SdkCore;
import kotlin.jvm.functions.Function2;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Formats a log record with its tags, and with the user's properties under "usr" when a user is
 * known.
 */
public final class CoreBiFunction implements Function2<Object, Object, Object> {
    public final SdkCore core;
    public final int kind;

    public CoreBiFunction(SdkCore core, int kind) {
        this.core = core;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object record, Object tags) {
        Map formatted = new LinkedHashMap((Map) record);
        formatted.put("tags", tags);
        if (core.userInfo != null) {
            formatted.put("usr", core.userInfo.additionalProperties.getValue());
        }
        return formatted;
    }
}
