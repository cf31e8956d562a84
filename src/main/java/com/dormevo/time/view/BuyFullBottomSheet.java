/*
 * Shows two buy buttons, one for the "com.dormevo.time.purchased" product and one for the invoice
 * product. Each button shows either the purchased text or the buy text with that product's price
 * from products, and only unowned products get a click listener. The caller must set products
 * before the view is created.
 */
package com.dormevo.time.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dormevo.time.FinanceApp;
import com.dormevo.time.R;
import com.dormevo.ui.fragment.UIBottomSheetDialogFragment;

import k4.FeatureStatus;
import app.ui.BuyPurchaseClickListener;
import app.ui.BuyInvoiceClickListener;
import billingclient.ProductInfo;

import java.util.HashMap;

/**
 * Bottom sheet to display buy both functionality and its price.
 */
public class BuyFullBottomSheet extends UIBottomSheetDialogFragment {

    /**
     * Product info map.
     */
    public HashMap products;

    /**
     * Purchase registry.
     */
    public FeatureStatus purchaseRegistry;

    public Button exportButton;
    public Button invoiceButton;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.bottom_sheet_buy_full, container, false);

        exportButton = v.findViewById(R.id.btnExport);
        invoiceButton = v.findViewById(R.id.btnInvoice);

        // With no products map the method returns before any text or listener is set, so both
        // buttons keep their layout defaults even when already bought.
        if (products == null) {
            return v;
        }

        // Ownership comes from FinanceApp's static checks, not from the products map.
        if (FinanceApp.isPurchased()) {
            exportButton.setText(R.string.purchasePurchased);
        } else {
            String price = "";
            // A missing entry or missing price info leaves the price empty, so the label ends with
            // an empty line.
            ProductInfo productInfo = (ProductInfo) products.get("com.dormevo.time.purchased");
            if (productInfo != null && productInfo.getPriceInfo() != null) {
                price = productInfo.getPriceInfo().formattedPrice;
            }
            String s = getString(R.string.btnBuy) + "\n" + price;
            exportButton.setText(s);
            exportButton.setOnClickListener(new BuyPurchaseClickListener(this));
        }

        if (FinanceApp.isInvoicePurchased()) {
            invoiceButton.setText(R.string.purchasePurchased);
        } else {
            String price = "";
            ProductInfo productInfo = (ProductInfo) products.get("com.dormevo.time.invoice");
            if (productInfo != null && productInfo.getPriceInfo() != null) {
                price = productInfo.getPriceInfo().formattedPrice;
            }
            String s = getString(R.string.btnBuy) + "\n" + price;
            invoiceButton.setText(s);
            // Each button gets its own listener class, and both are given this sheet.
            invoiceButton.setOnClickListener(new BuyInvoiceClickListener(this));
        }
        return v;
    }
}
