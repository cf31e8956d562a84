/*
 * Adds one int accessor, b0, to d_2 while keeping its entry type open.
 */
package v4;

import com.github.mikephil.charting.data.Entry;

public interface b_2<T extends Entry> extends d_2<T> {
    int b0();
}
