/*
 * Holds the fixed set of eight donation product identifier strings in one public static array. The
 * class adds no behaviour of its own.
 */
package app.export;

import app.chart2.ReportPieChart;

/**
 * Donate product IDs.
 */
public final class DonateProductIds extends ReportPieChart {

    public static final String[] DONATE_PRODUCT_IDS = new String[]{
            "com.dormevo.time.donate1",
            "com.dormevo.time.donate2",
            "com.dormevo.time.donate4",
            "com.dormevo.time.donate7",
            "com.dormevo.time.donate11",
            "com.dormevo.time.donate16",
            "com.dormevo.time.donate22",
            "com.dormevo.time.donate29"};
}
