package donate;

import com.dormevo.time.view.BuyDonateBottomSheet;
import com.dormevo.time.view.SettingAppFragment;

/** Ties the donation sheet to the settings screen that opened it. */
public final class DonateUiHolder {
    public final SettingAppFragment fragment;
    public final BuyDonateBottomSheet sheet;

    public DonateUiHolder(SettingAppFragment fragment, BuyDonateBottomSheet sheet) {
        this.fragment = fragment;
        this.sheet = sheet;
    }
}
