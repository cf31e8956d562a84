package k4;

import android.view.View;

import com.dormevo.time.view.BuyFeatureBottomSheet;

/** The buy button of the feature sheet: hands the purchase to the sheet's listener, then closes it. */
public final class BuyButtonListener implements View.OnClickListener {
    public final BuyFeatureBottomSheet sheet;

    public BuyButtonListener(BuyFeatureBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onClick(View v) {
        // Without a listener nothing is bought; the sheet closes either way.
        if (sheet.listener != null) {
            sheet.listener.onBuy();
        }
        sheet.dismiss();
    }
}
