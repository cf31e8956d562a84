/*
 * Handles the two clickable parts of the older invoice list, chosen by kind. Kind 1 opens a sort
 * popup whose picks go to the screen's onOptionsItemSelected. Any other kind is the add button: it
 * opens InvoiceAddActivity when the app is ad-free or fewer than two invoices are stored.
 * Otherwise it offers the invoice product for purchase, reading the product details from the
 * billing manager's map. If those details are missing, it queries them through
 * PurchaseResultListener, which fills the map so that a later tap can show the purchase sheet.
 */
package screen;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;

import billing.BillingManager;
import billing.ProductDetailsQueryTask;
import billing.PurchaseFlowTask;

import com.dormevo.time.FinanceApp;
import com.dormevo.time.InvoiceAddActivity;
import com.dormevo.time.InvoiceListNewActivity;
import com.dormevo.time.R;
import com.dormevo.time.view.BuyFeatureBottomSheet;

import java.util.ArrayList;

/**
 * Clicks of the older invoice list: kind 0 is the add button (buyers may always add, others while
 * fewer than two invoices exist, else the purchase sheet is offered); kind 1 is the sort bar, whose
 * popup items go through the screen's menu handling.
 */
public final class InvoiceListClickListener implements View.OnClickListener {

    /**
     * Key into the billing manager's productDetailsById map, and the product that both the details
     * query and the purchase flow ask for.
     */
    private static final String PRODUCT_ID = "com.dormevo.time.invoice";

    public final InvoiceListNewActivity activity;
    public final int kind;

    public InvoiceListClickListener(InvoiceListNewActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) {
            // The third argument is the popup's gravity; 0 applies none.
            PopupMenu sortPopup = new PopupMenu(activity, view, 0);
            sortPopup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    return activity.onOptionsItemSelected(item);
                }
            });
            sortPopup.getMenuInflater().inflate(R.menu.popup_sort_worktime, sortPopup.getMenu());
            sortPopup.show();
            return;
        }
        // countInvoices() + 1 < 3 means fewer than two stored invoices: with 1 stored, 2 < 3 and
        // the add screen opens; with 2 stored, 3 is not below 3 and the purchase path runs.
        if (FinanceApp.isAdFree() || countInvoices() + 1 < 3) {
            Intent intent = new Intent();
            intent.setClass(activity, InvoiceAddActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtras(new Bundle());
            activity.startActivity(intent);
            return;
        }
        final BillingManager billingManager = ((FinanceApp) activity.getApplication()).billingManager;
        if (billingManager.productDetailsById.containsKey(PRODUCT_ID)) {
            final BuyFeatureBottomSheet sheet = new BuyFeatureBottomSheet();
            // The sheet gets its own HashMap copy of the current product map rather than the
            // manager's map itself.
            sheet.productMap = new java.util.HashMap(billingManager.productDetailsById);
            sheet.productId = PRODUCT_ID;
            sheet.listener = new BuyFeatureBottomSheet.OnBuyListener() {
                @Override
                public void onBuy() {
                    billingManager.executeWhenConnected(new PurchaseFlowTask(billingManager, PRODUCT_ID, activity), 0);
                    // The sheet is closed once the purchase flow has been queued, so it does not
                    // stay open over the purchase screen.
                    sheet.dismiss();
                }
            };
            sheet.show(activity.getSupportFragmentManager(), "BuyFeatureBottomSheet");
        } else {
            // The product details have not come yet: ask again and let the user retry.
            ArrayList<String> products = new ArrayList<>();
            products.add(PRODUCT_ID);
            billingManager.executeWhenConnected(
                    new ProductDetailsQueryTask(billingManager, products, new PurchaseResultListener(activity)), 0);
            Toast.makeText(activity, R.string.msgTryAgain, Toast.LENGTH_LONG).show();
        }
    }

    /** Number of stored invoices. */
    private int countInvoices() {
        // Counts the rows of the INVOICE table with a single count() column.
        Cursor cursor = ((SQLiteDatabase) activity.listHelper.database.getDatabase())
                .query(false, "INVOICE", new String[]{"count()"}, null, null, null, null, null, null);
        try {
            // An empty result gives 0, which lets the add screen open.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }
}
