/*
 * Rebuilds the invoice list UI from the fragment's current invoices. It sets a fresh adapter,
 * restores any saved scroll state, toggles the empty view and writes an amount label.
 */
package app.ui;

import com.dormevo.time.bean.Invoice;
import com.dormevo.time.view.InvoiceListFragment;

import com.dormevo.ui.util.LayoutUtils;

public final class InvoiceListRefresher implements Runnable {

    public final InvoiceListFragment fragment;

    public InvoiceListRefresher(InvoiceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Does nothing once the fragment is detached, because every step below touches its views.
        if (this.fragment.isAdded()) {
            this.fragment.adapter = this.fragment.new InvoiceAdapter(this.fragment.invoices);

            this.fragment.recyclerView.setAdapter(this.fragment.adapter);
            LayoutUtils.restoreLayoutState(this.fragment.layoutManager, this.fragment.savedState);
            // The saved state is cleared after one use, so a later refresh does not jump back to
            // the old position.
            this.fragment.savedState = null;
            if (!this.fragment.invoices.isEmpty()) {
                // 8 is View.GONE and 0 is View.VISIBLE, so the empty view shows only when there
                // are no invoices.
                this.fragment.emptyView.setVisibility(8);
            } else {
                this.fragment.emptyView.setVisibility(0);
            }
            double total = 0;
            double paid = 0;
            for (Invoice invoice : this.fragment.invoices) {
                total += invoice.getTotal();
                paid += invoice.getPaid();
            }
            // Shows only the total when nothing is paid or everything is paid. Otherwise it shows
            // paid/total, for example paid 40 of total 100 gives "40/100" in the data manager's
            // amount format.
            if (paid == 0 || paid == total) {
                this.fragment.tvAmount.setText(this.fragment.dataManager.formatAmount(total));
            } else {
                this.fragment.tvAmount.setText(String.format("%s/%s", this.fragment.dataManager.formatAmount(paid), this.fragment.dataManager.formatAmount(total)));
            }
        }
    }
}
