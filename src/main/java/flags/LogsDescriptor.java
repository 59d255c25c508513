package flags;

import callbacks.Callback;
import kotlin.jvm.functions.Function2;

/**
 * Immutable holder for a key and the callbacks applied to log records. Every field is final and
 * set once.
 */
final public class LogsDescriptor {

    public final String type;
    public final String key;
    public final Callback sourceFilter;
    public final Callback messageMapper;
    public final Callback threadFilter;
    public final Callback stackFilter;
    public final Function2 formatter;
    public final Callback timestampMapper;
    public final Callback hostMapper;
    public final Callback serviceMapper;
    public final Callback levelMapper;
    public final Callback isFatalRecord;
    public final Callback recordUuid;

    /**
     * Parameters are stored in this order with no null checks, so callers must keep the order
     * exactly.
     */
    public LogsDescriptor(
        String type,
        String key,
        Callback sourceFilter,
        Callback messageMapper,
        Callback threadFilter,
        Callback stackFilter,
        Function2 formatter,
        Callback timestampMapper,
        Callback hostMapper,
        Callback serviceMapper,
        Callback levelMapper,
        Callback isFatalRecord,
        Callback recordUuid) {

        this.type = type;
        this.key = key;
        this.sourceFilter = sourceFilter;
        this.messageMapper = messageMapper;
        this.threadFilter = threadFilter;
        this.stackFilter = stackFilter;
        this.formatter = formatter;
        this.timestampMapper = timestampMapper;
        this.hostMapper = hostMapper;
        this.serviceMapper = serviceMapper;
        this.levelMapper = levelMapper;
        this.isFatalRecord = isFatalRecord;
        this.recordUuid = recordUuid;
    }
}
