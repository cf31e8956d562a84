/*
 * Builds a buy sheet for a single product id, hiding message rows and the sample button according
 * to which of the two known ids it is, then labels the buy button as purchased or with the buy
 * text and price. The caller sets productId, productMap and listener before the view is created.
 * BuyButtonListener and SampleClickListener are each given this sheet.
 */
package com.dormevo.time.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevo.time.FinanceApp;
import com.dormevo.time.R;
import com.dormevo.ui.fragment.UIBottomSheetDialogFragment;

import k4.BuyButtonListener;
import k4.SampleClickListener;
import billingclient.ProductInfo;

import java.util.Map;

/**
 * Bottom sheet to display buy functionality and its price.
 */
public class BuyFeatureBottomSheet extends UIBottomSheetDialogFragment {

    /**
     * Product id.
     */
    public String productId;

    /**
     * Product info map.
     */
    public Map<String, ProductInfo> productMap;

    /**
     * Buy button listener.
     */
    public OnBuyListener listener;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.bottom_sheet_buy_feature, container, false);

        Button btnBuy = v.findViewById(R.id.btnBuy);
        Button btnViewSample = v.findViewById(R.id.btnViewSample);
        LinearLayout layoutExportMsg = v.findViewById(R.id.layoutExportMsg);
        LinearLayout layoutInvoiceMsg = v.findViewById(R.id.layoutInvoiceMsg);
        TextView tvNoAds = v.findViewById(R.id.tvNoAds);

        // Any other id leaves both message layouts and the sample button as inflated.
        if ("com.dormevo.time.purchased".equals(productId)) {
            layoutInvoiceMsg.setVisibility(View.GONE);
            tvNoAds.setText(R.string.billing_no_general_ads);
            btnViewSample.setVisibility(View.GONE);
        } else if ("com.dormevo.time.invoice".equals(productId)) {
            layoutExportMsg.setVisibility(View.GONE);
            btnViewSample.setVisibility(View.GONE);
            tvNoAds.setText(R.string.billing_no_all_ads);
        }

        // A non-null entry in FinanceApp.purchases for the id counts as owned; then no click
        // listener is set, so the button only shows the purchased text.
        if ((String) FinanceApp.purchases.get(productId) != null) {
            btnBuy.setText(R.string.purchasePurchased);
        } else {
            // The price stays empty when productMap is null or has no price info, so the button
            // text then ends with an empty second line.
            String price = "";
            ProductInfo productInfo = null;
            if (productMap != null) {
                productInfo = productMap.get(productId);
            }
            if (productInfo != null && productInfo.getPriceInfo() != null) {
                price = productInfo.getPriceInfo().formattedPrice;
            }

            btnBuy.setText(getString(R.string.btnBuy) + "\n" + price);
            btnBuy.setOnClickListener(new BuyButtonListener(this));
        }

        // Set in every case, including when the sample button was hidden above.
        btnViewSample.setOnClickListener(new SampleClickListener(this));
        return v;
    }

    public interface OnBuyListener {
        void onBuy();
    }
}
