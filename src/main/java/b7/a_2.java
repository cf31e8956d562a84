package b7;

import java.util.Collection;

/**
 * Turns a collection of boxed floats into a float array (the stacked values of one bar).
 */
public final class a_2 {

    public static float[] a(Collection<Float> values) {
        float[] result = new float[values.size()];
        int index = 0;
        for (Float value : values) {
            result[index++] = value.floatValue();
        }
        return result;
    }
}
