package k4;

import com.dormevo.time.view.BuyFullBottomSheet;
import com.dormevo.time.view.SettingAppFragment;

/** Ties the buy-both sheet to the settings screen that opened it. */
public final class FeatureStatus {
    public final SettingAppFragment fragment;
    public final BuyFullBottomSheet sheet;

    public FeatureStatus(SettingAppFragment fragment, BuyFullBottomSheet sheet) {
        this.fragment = fragment;
        this.sheet = sheet;
    }
}
