package app.invoice.pdf;

/**
 * Constants of the invoice tax setup.
 */
public final class AppConstants {

    /** The value a tax slot has while it is not configured (a tax rate of 0). */
    public static final int defaultValue = 0;

    private AppConstants() {
    }
}
