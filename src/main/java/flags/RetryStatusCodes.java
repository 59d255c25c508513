package flags;

import collectionutil.SetFactory;

import java.util.Set;

public abstract class RetryStatusCodes {
    /**
     * HTTP 429 and the server errors 500, 502, 503 and 504.
     */
    public static final Set<Integer> retryStatusCodes = SetFactory.setOf(new Integer[]{429, 500, 502, 503, 504});
}
