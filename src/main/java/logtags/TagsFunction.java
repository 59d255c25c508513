package logtags;

import kotlin.jvm.functions.Function1;
import logsconfig.LogsConfig;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Gives a log record's tags: the descriptor's tags, then the record's own "tags", which win.
 */
public final class TagsFunction implements Function1<Object, Object> {
    public final LogsConfig config;
    public final int kind;
    public final Map tags;

    public TagsFunction(LogsConfig config, int kind, Map tags) {
        this.config = config;
        this.kind = kind;
        this.tags = tags;
    }

    @Override
    public Object invoke(Object arg) {
        Map result = new LinkedHashMap(tags);
        Object own = ((Map) arg).get("tags");
        if (own instanceof Map) {
            result.putAll((Map) own);
        }
        return result;
    }
}
