package v4;

import r4.j_2;

/**
 * Sits between b_2 and f_2; c_2 binds it to j_2 directly.
 */
public interface g_2<T extends j_2> extends b_2<T> {
    float S();

    boolean p0();

    void s();

    boolean v0();
}
