/*
 * Shows a donation amount chosen by stepping an index through ProductIds.DONATE_IDS, takes that
 * id's formatted price from the products map, and on donate hands the selected id to the billing
 * manager of the settings fragment held in settingHolder. The caller sets products and
 * settingHolder before the sheet is shown; onCreateView wires all three buttons to onClick, which
 * moves the index, refreshes the price text or starts the purchase.
 */
package com.dormevo.time.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dormevo.time.R;
import com.dormevo.ui.fragment.UIBottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;

import purchase.ProductIds;
import donate.DonatePurchaseCallback;
import donate.DonateUiHolder;
import k4.PurchaseListener;
import billing.BillingManager;
import billing.PurchaseFlowTask;
import billingclient.ProductInfo;

import java.util.HashMap;

/**
 * Bottom sheet that lets the user pick a donation amount and donate.
 */
public class BuyDonateBottomSheet extends UIBottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Index into DONATE_IDS. It starts at 2 and the step buttons keep it between 0 and 7.
     */
    public int donateIndex = 2;
    public TextView amountText;
    public Button donateButton;
    public MaterialButton increaseButton;
    public MaterialButton decreaseButton;
    public DonateUiHolder settingHolder;
    /**
     * Raw map from product id to ProductInfo, so entries are cast when read.
     */
    public HashMap products;


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bottom_sheet_donate, container, false);
        amountText = v.findViewById(R.id.tvAmount);
        donateButton = v.findViewById(R.id.btnDonate);
        increaseButton = v.findViewById(R.id.btnIncrease);
        decreaseButton = v.findViewById(R.id.btnDecrease);

        donateButton.setOnClickListener(this);
        increaseButton.setOnClickListener(this);
        decreaseButton.setOnClickListener(this);
        updateAmount();
        return v;
    }

    /**
     * Does nothing while products is null, so the map must be set before onCreateView for a price
     * to show; a missing entry or missing price info clears the text.
     */
    public final void updateAmount() {
        if (products == null) {
            return;
        }
        ProductInfo item = (ProductInfo) products.get(ProductIds.DONATE_IDS[donateIndex]);
        if (item != null && item.getPriceInfo() != null) {
            amountText.setText(item.getPriceInfo().formattedPrice);
        } else {
            amountText.setText("");
        }
    }

    @Override
    public final void onClick(View v) {
        // A purchase starts only when settingHolder is set. dismiss() runs either way.
        if (v == donateButton) {
            if (settingHolder != null) {
                String productId = ProductIds.DONATE_IDS[donateIndex];
                SettingAppFragment fragment = settingHolder.fragment;
                BillingManager billingManager = fragment.billingClient;
                Activity activity = fragment.host;
                PurchaseListener purchaseListener = new PurchaseListener();
                DonatePurchaseCallback purchaseCallback = new DonatePurchaseCallback(settingHolder);
                // The listener and callback are stored on the billing manager before the flow task
                // is queued, so the result of this purchase reaches DonatePurchaseCallback; they
                // replace any values held before.
                billingManager.purchasesListener = purchaseListener;
                billingManager.purchaseFlowCallback = purchaseCallback;
                billingManager.executeWhenConnected(new PurchaseFlowTask(billingManager, productId, activity), 0);
            }
            dismiss();
        } else if (v == increaseButton) {
            // Example: at 7, increase gives 8, which is clamped back to 7; at 0, decrease gives
            // -1, which is raised back to 0.
            donateIndex++;
            if (donateIndex >= 8) {
                donateIndex = 7;
            }
            updateAmount();
        } else if (v == decreaseButton) {
            donateIndex--;
            if (donateIndex < 0) {
                donateIndex++;
            }
            updateAmount();
        }
    }
}
