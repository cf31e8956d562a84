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

    /** Shows the overtime rule's name as the only row of the flexbox; a null rule leaves it empty. */
    public static void bindOverTime(android.content.Context context,
            com.google.android.flexbox.FlexboxLayout flexbox, com.dormevo.time.bean.OverTime overTime) {
        ads_mobile_sdk.sh0.x(context, flexbox, overTime);
    }

    /** After the client was deleted or archived: drops it from the punch client and the time filter. */
    public static void onClientRemoved(android.content.Context context, com.dormevo.time.bean.Client client) {
        ads_mobile_sdk.sh0.g(context, client);
    }
}
