package m9;

/**
 * Marker interface of the date and coroutine helper classes; it declares no members.
 */
public interface b_2 {
}
