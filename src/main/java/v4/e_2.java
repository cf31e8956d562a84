package v4;

import r4.j_2;

/**
 * Binds f_2 to j_2 itself rather than a subtype.
 */
public interface e_2 extends f_2<j_2> {
    boolean A0();

    void F();

    int M();

    float Z();

    void d0();

    int e0(int index);

    int i();

    boolean n0();

    float s0();

    float t0();

    int y0();
}
