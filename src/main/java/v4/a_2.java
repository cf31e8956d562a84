package v4;

/**
 * Fixes b_2's entry type to com.github.mikephil.charting.data.BarEntry; every member is abstract.
 */
public interface a_2 extends b_2<com.github.mikephil.charting.data.BarEntry> {
    int K();

    void O();

    boolean W();

    String[] Y();

    int f();

    int x();

    int z();
}
