/*
 * Wraps one value fixed at construction and returns that same reference from every get call.
 */
package app.callbacks;

import app.inject.ValueProvider;

public final class ConstantSupplier implements ValueProvider {

    public final Object value;

    public ConstantSupplier(Object value) {
        this.value = value;
    }

    @Override
    public Object get() {
        return value;
    }
}
