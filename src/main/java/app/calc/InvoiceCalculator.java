package app.calc;

/**
 * Holds the number of decimal places that invoice amounts are rounded and shown with. The
 * Application seeds it from the "prefDecimalPlace" preference and the currency format screen
 * refreshes it after saving.
 */
public final class InvoiceCalculator {

    /** Decimal places for invoice amounts; 2 until the preference is read. */
    public static int decimalPlace = 2;

    private InvoiceCalculator() {
    }
}
