package v4;

import com.github.mikephil.charting.data.PieEntry;

/**
 * Extends d_2 directly with com.github.mikephil.charting.data.PieEntry entries, so it lacks b_2's b0().
 */
public interface h_2 extends d_2<PieEntry> {
    float C();

    void J();

    float Q();

    float V();

    float a();

    float b();

    int c();

    float l();

    void l0();

    int t();

    boolean u();

    int w0();
}
