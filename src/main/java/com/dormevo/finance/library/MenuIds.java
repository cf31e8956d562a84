/*
 * Integer ids for menu resources, exposed as public static constants for other classes to look up.
 */
package com.dormevo.finance.library;

public final class MenuIds {

    public static final int about = 2131689472;
    /**
     * Assigned in the static block, so add and main are not constant expressions and cannot label
     * switch cases.
     */
    public static final int add;
    public static final int add_export = 2131689474;
    public static final int add_filter = 2131689475;
    public static final int add_filter_export = 2131689476;
    public static final int add_filter_import_export = 2131689477;
    public static final int add_filter_show = 2131689478;
    public static final int add_filter_show_export = 2131689479;
    public static final int add_help = 2131689480;
    public static final int add_import = 2131689481;
    public static final int export_email_show = 2131689487;
    public static final int export_show = 2131689488;
    public static final int filter = 2131689489;
    public static final int filter_done = 2131689490;
    public static final int main;
    public static final int save = 2131689497;
    public static final int tranx_calendar = 2131689498;

    static {
        // Runs once when the class is initialized, before any other class can read add or main.
        add = 2131689473;
        main = 2131689493;
    }
}
