/*
 * Mutable box holding one object reference, which callers can read and replace after construction.
 */
package app.callbacks;

public final class ObjectHolder {

    public Object value;

    public ObjectHolder() {}

    public ObjectHolder(Object value) {
        this.value = value;
    }
}
