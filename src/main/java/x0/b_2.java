package x0;

import java.util.ArrayList;

/**
 * The pooling container listeners of one view, kept in the view's tag.
 */
public final class b_2 {
    /** Listeners in the order they were added. */
    public final ArrayList<a_2> a = new ArrayList<>();
}
