/*
 * Shared three-argument function that ignores its arguments and always returns null; using
 * INSTANCE avoids creating new copies.
 */
package meltetec;

import functions.TriFunction;

public final class NoOpSelectFunction implements TriFunction<Object, Object, Object, Object> {
    public static final NoOpSelectFunction INSTANCE = new NoOpSelectFunction();

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        return null;
    }
}
