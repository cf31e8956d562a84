package v4;

/**
 * Fixes b_2's entry type to r4.c_2; every member is abstract.
 */
public interface a_2 extends b_2<r4.c_2> {
    int K();

    void O();

    boolean W();

    String[] Y();

    int f();

    int x();

    int z();
}
