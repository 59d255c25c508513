// Stands in for the language runtime's null-safe equality.
package kotlinsupport;

import java.util.Objects;

public final class NullSafety {
    private NullSafety() {
    }

    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }
}
