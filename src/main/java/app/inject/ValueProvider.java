package app.inject;

/** Something that hands out a value when asked. */
public interface ValueProvider {
    Object get();
}
