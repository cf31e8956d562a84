package v4;

import com.github.mikephil.charting.data.Entry;

/**
 * Binds g_2 to Entry itself, not a subtype of it.
 */
public interface c_2 extends g_2<Entry> {
    int a0();

    int z0();
}
