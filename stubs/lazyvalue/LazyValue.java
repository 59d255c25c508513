// Stands in for the language runtime's lazily computed value.
package lazyvalue;

import java.util.function.Supplier;

public final class LazyValue<T> {
    private Supplier<T> initializer;
    private T value;

    public LazyValue(Supplier<T> initializer) {
        this.initializer = initializer;
    }

    /** Computes the value on first use and keeps it, so the supplier runs once. */
    public synchronized T getValue() {
        if (initializer != null) {
            value = initializer.get();
            initializer = null;
        }
        return value;
    }
}
