package v4;

import r4.j_2;

/**
 * Binds g_2 to j_2 itself, not a subtype of it.
 */
public interface c_2 extends g_2<j_2> {
    int a0();

    int z0();
}
