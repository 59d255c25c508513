// Stands in for the language runtime's shared empty map.
package collectionutil;

import java.util.Collections;
import java.util.Map;

public final class EmptyMapHolder {
    public static final Map<?, ?> INSTANCE = Collections.emptyMap();

    private EmptyMapHolder() {
    }
}
