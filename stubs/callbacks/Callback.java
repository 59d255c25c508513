// Stands in for the language runtime's one-argument function type.
package callbacks;

public interface Callback {
    Object invoke(Object arg);
}
