package j1;

import res.IdRes;

/** Helpers of the overtime screens. */
public final class OverTimeUi {

    private OverTimeUi() {
    }

    /**
     * The value-type chip id for an overtime value type: 0 multiple of hour rate, 3 multiple of
     * hour time, 1 new rate, 2 fixed amount. An unknown type selects the type-0 chip.
     */
    public static int valueTypeToId(int valueType) {
        switch (valueType) {
            case 3:
                return IdRes.valueTypeTier;
            case 1:
                return IdRes.valueTypeMulti;
            case 2:
                return IdRes.valueTypeAmount;
            default:
                return IdRes.valueTypeFixed;
        }
    }
}
