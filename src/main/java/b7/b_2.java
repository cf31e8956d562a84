package b7;

import java.util.Collection;

/**
 * Turns a collection of boxed integers into an int array (the colours of the stacked parts).
 */
public final class b_2 {

    public static int[] e(Collection<Integer> values) {
        int[] result = new int[values.size()];
        int index = 0;
        for (Integer value : values) {
            result[index++] = value.intValue();
        }
        return result;
    }
}
