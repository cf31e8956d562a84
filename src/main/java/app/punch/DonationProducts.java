/*
 * Keeps the eight donation product ids in one shared static array, listed in ascending order of
 * the number that ends each id.
 */
package app.punch;

/**
 * List of ids of donation products
 */
public final class DonationProducts {
    public static final String[] donationProductIds = {
            "com.dormevo.time.donate1",
            "com.dormevo.time.donate2",
            "com.dormevo.time.donate4",
            "com.dormevo.time.donate7",
            "com.dormevo.time.donate11",
            "com.dormevo.time.donate16",
            "com.dormevo.time.donate22",
            "com.dormevo.time.donate29",
    };
}
