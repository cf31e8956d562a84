package b3;

/**
 * Marks a screen that pages its content on horizontal swipes (left for the next page, right for
 * the previous one).
 */
public interface SwipeListener {
}
