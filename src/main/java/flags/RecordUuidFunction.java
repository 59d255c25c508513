package flags;

import callbacks.Callback;

import java.util.UUID;

/**
 * Gives each log record a new random UUID.
 */
public final class RecordUuidFunction implements Callback {
    public static final RecordUuidFunction INSTANCE = new RecordUuidFunction();

    private RecordUuidFunction() {
    }

    @Override
    public Object invoke(Object record) {
        return UUID.randomUUID().toString();
    }
}
