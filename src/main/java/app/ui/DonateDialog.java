/*
 * Shows a donation dialog as soon as it is constructed and lets the user step through eight
 * donation tiers and buy the selected one. The tier is an index into
 * DonateProductIds.DONATE_PRODUCT_IDS. The text view shows the matching product's price, looked up
 * in the skuDetailsById map supplied by the caller. The donate button passes the current product
 * ID to the presenter inside a PurchaseLauncher.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import app.billing.BillingManager;
import app.billing.PurchaseLauncher;
import app.export.DonateProductIds;

import com.dormevo.time.R;
import com.dormevo.time.SettingActivity;
import com.android.billingclient.api.SkuDetails;

import java.util.Map;

public final class DonateDialog implements View.OnClickListener {
    public final BillingManager presenter;
    public final TextView amountView;
    public final Map<String, SkuDetails> skuDetailsById;
    public final Button donateButton;
    public final ImageButton increaseButton;
    public final ImageButton decreaseButton;
    public final androidx.appcompat.app.d_2 dialog;
    /**
     * Starts at the third tier. onClick keeps it within 0..7, so the product-ID array is read only
     * at those indices.
     */
    public int amountIndex = 2;

    /** Shows a dialog for choosing a donation amount and starting the purchase. */
    public DonateDialog(SettingActivity settingActivity, BillingManager presenter, Map skuDetailsById) {
        this.presenter = presenter;
        this.skuDetailsById = skuDetailsById;

        androidx.appcompat.app.d_2.a_2 builder = new androidx.appcompat.app.d_2.a_2(settingActivity);
        View view = LayoutInflater.from(settingActivity).inflate(R.layout.dialog_donate, null);
        amountView = view.findViewById(R.id.tvAmount);
        donateButton = view.findViewById(R.id.btnDonate);
        increaseButton = view.findViewById(R.id.btnIncrease);
        decreaseButton = view.findViewById(R.id.btnDecrease);
        donateButton.setOnClickListener(this);
        increaseButton.setOnClickListener(this);
        decreaseButton.setOnClickListener(this);

        // Fills the price before the dialog is shown, so skuDetailsById must already hold the
        // product at index 2.
        updateAmountText();
        builder.a.r = view;
        dialog = builder.a();
        dialog.show();
    }

    @Override
    public final void onClick(View view) {
        // One listener serves all three buttons, so the clicked view is matched by identity
        // against the stored buttons.
        if (view == donateButton) {
            String productId = DonateProductIds.DONATE_PRODUCT_IDS[amountIndex];
            presenter.executeRequest(new PurchaseLauncher(presenter, productId));
        } else if (view == increaseButton) {
            amountIndex++;
            // Clamps at the top tier: at index 7, a press gives 8, which is reset to 7, so the
            // price text stays the same.
            if (amountIndex >= 8) {
                amountIndex = 7;
            }
            updateAmountText();
        } else if (view == decreaseButton) {
            amountIndex--;
            if (amountIndex < 0) {
                amountIndex = 0;
            }
            updateAmountText();
        }
    }

    public final void updateAmountText() {
        // Takes the price string from the SkuDetails of the current tier's product.
        String productId = DonateProductIds.DONATE_PRODUCT_IDS[amountIndex];
        SkuDetails details = skuDetailsById.get(productId);
        String price = details.getPrice();
        amountView.setText(price);
    }
}
