package logfunctions;

import kotlin.jvm.functions.Function1;

import java.util.Map;

/**
 * Reads one field of a log record, a map of its fields by name: kind 1 tells whether the record is
 * fatal, kinds 3 to 7 give its source, message, thread, stack and host.
 */
public final class LogsFunction implements Function1<Object, Object> {
    private static final String[] FIELDS = {"source", "message", "thread", "stack", "host"};

    public final int kind;

    public LogsFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object arg) {
        Map record = (Map) arg;
        switch (kind) {
            case 1:
                // Level 7 is the Android priority ASSERT, the one taken as fatal.
                Object level = record.get("level");
                return level instanceof Number && ((Number) level).intValue() == 7;
            default:
                Object value = record.get(FIELDS[kind - 3]);
                // A non-string value counts as absent.
                return value instanceof String ? value : null;
        }
    }
}
