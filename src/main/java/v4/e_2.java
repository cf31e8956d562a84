package v4;

import com.github.mikephil.charting.data.Entry;

/**
 * Binds f_2 to Entry itself rather than a subtype.
 */
public interface e_2 extends f_2<Entry> {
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
