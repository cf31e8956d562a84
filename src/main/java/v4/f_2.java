/*
 * Adds u0 and y to g_2, leaving T open for e_2 and i_2 to bind.
 */
package v4;

import com.github.mikephil.charting.data.Entry;

public interface f_2<T extends Entry> extends g_2<T> {
    void u0();

    float y();
}
