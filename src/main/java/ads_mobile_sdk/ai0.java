package ads_mobile_sdk;

import text.NameFormatter;

/** Tidies id lists built by appending ",id". */
public final class ai0 {
    private ai0() {
    }

    /** Drops the one leading comma: ",1,7" gives "1,7"; "" stays "". */
    public static String b(String ids) {
        return NameFormatter.trimLeadingComma(ids);
    }
}
