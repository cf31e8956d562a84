package v4;

import r4.p_2;

/**
 * Extends d_2 directly with r4.p_2 entries, so it lacks b_2's b0().
 */
public interface h_2 extends d_2<p_2> {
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
