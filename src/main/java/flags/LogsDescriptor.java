/*
 * An immutable bundle of a type name, a key and eleven callbacks: ten of type Function1 and the
 * formatter of type Function2. Callers build it once and read the public final fields directly.
 */
package flags;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

final public class LogsDescriptor {

    public final String type;
    public final String key;
    public final Function1 sourceFilter;
    public final Function1 messageMapper;
    public final Function1 threadFilter;
    public final Function1 stackFilter;
    public final Function2 formatter;
    public final Function1 timestampMapper;
    public final Function1 hostMapper;
    public final Function1 serviceMapper;
    public final Function1 levelMapper;
    public final Function1 isFatalRecord;
    public final Function1 recordUuid;

    /**
     * All parameters are positional and unchecked, so a caller must pass the callbacks in exactly
     * this order; null values are stored as given.
     */
    public LogsDescriptor(
        String type,
        String key,
        Function1 sourceFilter,
        Function1 messageMapper,
        Function1 threadFilter,
        Function1 stackFilter,
        Function2 formatter,
        Function1 timestampMapper,
        Function1 hostMapper,
        Function1 serviceMapper,
        Function1 levelMapper,
        Function1 isFatalRecord,
        Function1 recordUuid) {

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
