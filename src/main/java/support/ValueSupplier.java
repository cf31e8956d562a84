package support;

/**
 * Hands out a value each time it is asked.
 */
public interface ValueSupplier {
    Object get();
}
