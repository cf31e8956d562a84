package filter;

/**
 * Filter types of the calendar screens; the week calendar keeps a FilterOptions field for its
 * filter choices.
 */
public final class Filter {

    private Filter() {
    }

    /** The week calendar's filter choices; no screen reads or sets any yet. */
    public static final class FilterOptions {
    }
}
