package flags;

import kotlin.jvm.functions.Function1;

import java.util.Map;

public final class SharedFunctions {
    private static final String[] LEVEL_NAMES = {"verbose", "debug", "info", "warn", "error", "assert"};

    /**
     * Names a record's "level", an Android log priority from 2 (verbose) to 7 (assert); any other
     * value gives null.
     */
    public static final Function1<Object, Object> LEVEL_MAPPER = record -> {
        Object level = ((Map) record).get("level");
        int priority = level instanceof Number ? ((Number) level).intValue() : 0;
        return priority >= 2 && priority <= 7 ? LEVEL_NAMES[priority - 2] : null;
    };

    private SharedFunctions() {
    }
}
