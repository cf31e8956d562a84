package support;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists kept for the whole process.
 */
public final class StaticLists {
    /** Ids read by suppliers; empty until something adds to it. */
    public static final List items = new ArrayList();

    private StaticLists() {
    }
}
