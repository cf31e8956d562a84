package banner;

import android.content.Context;

import ads.AdController;

/** The banner slot that {@link ads.AdLoader} puts into a screen's ad container; it stays empty. */
public class AdContainer extends AdController {
    public AdContainer(Context context, String adUnitId) {
        super(context, adUnitId, null);
    }
}
