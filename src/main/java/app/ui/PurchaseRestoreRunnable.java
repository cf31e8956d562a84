/*
 * Runs after a billing query returns the user's purchases and updates the settings screen to
 * match. When the app is licensed and ad-free, the purchase entry is replaced by the donate entry.
 * After that, a pending restore request is answered with a message listing the purchases, or,
 * without one, an open buy dialog is closed or shown again depending on the license state.
 */
package app.ui;

import android.content.Context;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dormevo.time.FinanceApp;
import com.dormevo.time.R;
import com.android.billingclient.api.Purchase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.dialog.BaseDialog;
import app.dialog.MessageDialog;

public final class PurchaseRestoreRunnable implements Runnable {

    public final AppSettingsFragment.BillingCallbackImpl owner;
    /**
     * Raw list of billing Purchase objects; run casts each element to Purchase.
     */
    public final List purchases;

    public PurchaseRestoreRunnable(AppSettingsFragment.BillingCallbackImpl owner, ArrayList purchases) {
        this.owner = owner;
        this.purchases = purchases;
    }

    @Override
    public final void run() {
        AppSettingsFragment.BillingCallbackImpl callbackImpl = owner;
        boolean licensed = FinanceApp.isLicensed();
        AppSettingsFragment c = callbackImpl.fragment;
        if (licensed && FinanceApp.isAdFree()) {
            c.preferenceScreen.removePreference(c.purchasePref);
            c.preferenceScreen.addPreference(c.donatePref);
        }

        // The flag is cleared below once the message is shown, so later results skip this branch
        // and fall through to the buy dialog handling.
        if (c.restoreRequested) {
            List purchaseList = purchases;

            if (purchaseList.isEmpty()) {
                BaseDialog d = new MessageDialog((Context) c.activity);
                d.setTitleResource(R.string.msgNoPurchaseFound);
                d.show();
            } else {

                String title = c.getString(R.string.msgPurchaseRestored);
                String message = "";

                // list each restored purchase with its products and purchase time
                for (Purchase p : (List<Purchase>) purchaseList) {
                    // Each purchase adds a block: a blank line, the order id, its product ids
                    // joined with ", ", and the purchase time. Two products a and b give the line
                    // "a, b".
                    StringBuilder builder = new StringBuilder(message).append("\n").append(p.getOrderId()).append("\n");

                    ArrayList products = p.getSkus();
                    StringBuilder productNames = new StringBuilder();
                    Iterator iterator = products.iterator();
                    // The separator is appended only between items, so a single product gets no
                    // trailing comma and an empty product list gives an empty line.
                    if (iterator.hasNext()) {
                        while (true) {
                            productNames.append((CharSequence) iterator.next());
                            if (!iterator.hasNext()) {
                                break;
                            }
                            productNames.append((CharSequence) ", ");
                        }
                    }
                    builder.append(productNames.toString()).append("\n");

                    long purchaseTime = p.getPurchaseTime();
                    // The purchase time is in epoch milliseconds and is formatted as yyyy-MM-dd
                    // HH:mm in the device's default time zone.
                    message = builder.append(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(Long.valueOf(purchaseTime)))
                            .toString();
                }

                BaseDialog d = new MessageDialog((Context) c.activity);
                d.setTitle(title);
                d.dialog.setMessage(message);

                d.show();
            }

            c.restoreRequested = false;
        } else if (c.buyDialog != null) {
            if (FinanceApp.isLicensed() && FinanceApp.isAdFree()) {
                AlertDialog pd = c.buyDialog.dialog;
                if (pd != null) {
                    pd.dismiss();
                }
            } else {
                c.buyDialog.dialog.show();
            }
        }
    }
}
