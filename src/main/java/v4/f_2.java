package v4;

import r4.j_2;

/**
 * Keeps T open so e_2 and i_2 can fix different entry types.
 */
public interface f_2<T extends j_2> extends g_2<T> {
    void u0();

    float y();
}
