package v4;

import com.github.mikephil.charting.data.Entry;

/**
 * Sits between b_2 and f_2; c_2 binds it to Entry directly.
 */
public interface g_2<T extends Entry> extends b_2<T> {
    float S();

    boolean p0();

    void s();

    boolean v0();
}
