/*
 * Runs a Supplier and returns the value it produces to the caller.
 */
package util.blocking;

public interface BlockingExecutor {
    interface Supplier<T> {
        T get();
    }

    <T> T execute(Supplier<T> supplier);

}
