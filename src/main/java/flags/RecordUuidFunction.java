package flags;

import kotlin.jvm.functions.Function1;

import java.util.UUID;

/**
 * Gives each log record a new random UUID.
 */
public final class RecordUuidFunction implements Function1<Object, Object> {
    public static final RecordUuidFunction INSTANCE = new RecordUuidFunction();

    private RecordUuidFunction() {
    }

    @Override
    public Object invoke(Object record) {
        return UUID.randomUUID().toString();
    }
}
