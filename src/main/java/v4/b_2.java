package v4;

import r4.j_2;

/**
 * Adds b0() to d_2 while keeping the entry type T open.
 */
public interface b_2<T extends j_2> extends d_2<T> {
    int b0();
}
