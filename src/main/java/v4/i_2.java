/*
 * Binds f_2 to r4.r_2 entries and adds seven accessors.
 */
package v4;

import r4.r_2;

public interface i_2 extends f_2<r_2> {
    boolean E();

    float U();

    float d();

    int j();

    float m();

    int o();

    int w();
}
