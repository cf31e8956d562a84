/*
 * Builds and immediately shows a non-cancelable purchase dialog for one sku. It inflates the buy
 * layout, adjusts which messages show for that sku, and labels the buy button either with the
 * price from the SkuDetails map or as already purchased. The buy and sample buttons are wired to
 * listeners that receive this dialog object and read its activity, resources and billing fields.
 */
package app.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.activity.BaseActivity2;
import app.billing.BillingManager;
import com.dormevo.time.FinanceApp;
import com.dormevo.time.R;
import com.android.billingclient.api.SkuDetails;

import java.util.Map;

public final class BuyFeatureDialog {
  public final Activity activity;
  public final Resources resources;
  public final AlertDialog dialog;
  public final BillingManager billing;

  public BuyFeatureDialog(BaseActivity2 activity, BillingManager billing,
      Map<String, SkuDetails> map, String sku) {
    this.activity = activity;
    this.billing = billing;

    Resources r = activity.getResources();
    this.resources = r;

    // create dialog
    AlertDialog.Builder builder =
        new AlertDialog.Builder(activity);
    // Back presses and outside taps do not close it, so it closes only through the Cancel button
    // or the listeners' own actions.
    builder.setCancelable(false);

    Activity c = activity;
    View dialogView = LayoutInflater.from(c).inflate(R.layout.dialog_buy_feature, null);

    Button btBuy = dialogView.findViewById(R.id.btnBuy);
    Button btSample = dialogView.findViewById(R.id.btnViewSample);
    LinearLayout exportMsgLayout = dialogView.findViewById(R.id.layoutExportMsg);
    LinearLayout invoiceMsgLayout = dialogView.findViewById(R.id.layoutInvoiceMsg);
    TextView tvNoAds = dialogView.findViewById(R.id.tvNoAds);
    // Picks which message blocks and which no-ads text fit the given sku; any other sku keeps the
    // layout as inflated.
    if (sku == "com.dormevo.time.purchased") {
      invoiceMsgLayout.setVisibility(View.GONE);
      tvNoAds.setText(R.string.billing_no_general_ads);
    } else {
      if (sku == "com.dormevo.time.invoice") {
        exportMsgLayout.setVisibility(View.GONE);
        btSample.setVisibility(View.GONE);
        tvNoAds.setText(R.string.billing_no_all_ads);
      }
    }

    builder.setNegativeButton(R.string.btnCancel, new DismissClickListener());

    // A sku counts as purchased when FinanceApp.purchases holds an entry for it. The buy button
    // then gets no click listener.
    boolean isPurchased = FinanceApp.purchases.get(sku) != null;
    if (isPurchased) {
      btBuy.setText(R.string.purchasePurchased);
    } else {
      String buyMsg = c.getString(R.string.btnBuy);
      SkuDetails details = map.get(sku);
      // The label puts the price on a second line under the Buy text.
      String btnName = buyMsg + "\n" + details.getPrice();
      btBuy.setText(btnName);
      btBuy.setOnClickListener(new SkuPurchaseClickListener(this, sku));
    }

    // The sample button gets its listener even when it has been hidden above.
    btSample.setOnClickListener(new SampleExportClickListener(this));

    builder.setView(dialogView);
    dialog = builder.create();
    dialog.show();
  }
}
