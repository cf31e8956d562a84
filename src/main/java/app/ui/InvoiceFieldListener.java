/*
 * Keeps the FilterFragment that an OverTimeSelectDialog selection callback is tied to.
 */
package app.ui;

public final class InvoiceFieldListener implements OverTimeSelectDialog.OnOverTimeSelectListener {
    public final FilterFragment settings;
    public InvoiceFieldListener(FilterFragment settings) {
        this.settings = settings;
    }
}
