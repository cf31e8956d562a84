/*
 * Callback contract that receives a loaded child list through c, or an error signal through d.
 */
package android.support.v4.media;

import java.util.List;

public interface i_2 extends f_2.c_2 {
    void c(List list);

    void d();
}
