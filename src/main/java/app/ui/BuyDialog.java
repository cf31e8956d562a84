/*
 * Shows a non-cancelable purchase dialog with one button per in-app product as soon as it is
 * constructed. updateButtons sets up each button from FinanceApp. An owned product shows a
 * purchased label and gets no click handler; an unowned one shows the buy label with the price
 * from skuDetailsMap and starts a purchase through billingManager when clicked. The map must
 * therefore hold details for every product not yet owned.
 */
package app.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import app.billing.BillingManager;
import app.billing.PurchaseLauncher;
import com.dormevo.time.FinanceApp;
import com.dormevo.time.R;
import com.dormevo.time.SettingActivity;
import com.android.billingclient.api.SkuDetails;

import java.util.Map;

public final class BuyDialog {
    public final Activity activity;
    public final AlertDialog dialog;
    public final BillingManager billingManager;
    public final Map<String, SkuDetails> skuDetailsMap;

    public final Button purchaseButton;
    public final Button invoiceButton;


    public BuyDialog(SettingActivity activity, BillingManager billingManager, Map<String, SkuDetails> skuDetailsMap) {
        this.activity = activity;
        this.billingManager = billingManager;
        this.skuDetailsMap = skuDetailsMap;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Back presses and outside taps do not close the dialog; the negative button is the only
        // dialog button added.
        builder.setCancelable(false);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_buy_full, null);
        purchaseButton = view.findViewById(R.id.btnExport);
        invoiceButton = view.findViewById(R.id.btnInvoice);
        builder.setNegativeButton(R.string.btnCancel, new DismissClickListener());
        // The buttons are set up on the inflated view before the dialog is created, since they
        // belong to that view.
        updateButtons();
        builder.setView(view);
        dialog = builder.create();
        dialog.show();
    }

    public final void updateButtons() {
        if (FinanceApp.isLicensed()) {
            purchaseButton.setText(R.string.purchasePurchased);
        } else {
            SkuDetails sku = skuDetailsMap.get("com.dormevo.time.purchased");
            // The label has two lines: the buy text, a newline, then the price string of that SKU.
            purchaseButton.setText(activity.getString(R.string.btnBuy) + "\n" + sku.getPrice());
            purchaseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    billingManager.executeRequest(new PurchaseLauncher(billingManager, "com.dormevo.time.purchased"));
                }
            });
        }

        if (FinanceApp.isAdFree()) {
            invoiceButton.setText(R.string.purchasePurchased);
        } else {
            SkuDetails sku = skuDetailsMap.get("com.dormevo.time.invoice");
            invoiceButton.setText(activity.getString(R.string.btnBuy)+ "\n" + sku.getPrice());
            invoiceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    billingManager.executeRequest(new PurchaseLauncher(billingManager,
                            "com.dormevo.time.invoice"));
                }
            });
        }
    }
}
