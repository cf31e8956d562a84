package donate;

import com.dormevo.time.view.BuyDonateBottomSheet;

/**
 * Run on the UI thread once a donation was consumed: shows the donation sheet again from the
 * settings screen that opened it, so another amount can be given.
 */
public final class ShowBuyDonateSheetTask implements Runnable {
    public final DonatePurchaseCallback callback;
    public final BuyDonateBottomSheet sheet;

    public ShowBuyDonateSheetTask(DonatePurchaseCallback callback, BuyDonateBottomSheet sheet) {
        this.callback = callback;
        this.sheet = sheet;
    }

    @Override
    public void run() {
        // Only a sheet that is not showing already is shown, from a screen still attached.
        if (sheet != null && !sheet.isAdded() && callback.holder.fragment.isAdded()) {
            sheet.show(callback.holder.fragment.getParentFragmentManager(), "BuyDonateBottomSheet");
        }
    }
}
