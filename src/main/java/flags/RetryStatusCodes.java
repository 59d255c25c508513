/*
 * Holds a fixed, read-only set of five HTTP status codes: 429, 500, 502, 503 and 504.
 */
package flags;

import kotlin.collections.SetsKt;

import java.util.Set;

public abstract class RetryStatusCodes {
    public static final Set<Integer> retryStatusCodes = SetsKt.setOf(429, 500, 502, 503, 504);
}
