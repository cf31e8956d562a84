package e8;

/**
 * The context a coroutine runs in, handed to exception handlers.
 */
public interface f_2 {
}
