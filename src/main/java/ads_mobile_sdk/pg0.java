package ads_mobile_sdk;

import android.view.View;

import com.dormevo.time.view.HolidayFragment;

/**
 * Runnable posted to the main thread. Kind 2 shows the holiday details a HolidayFragment has just
 * loaded: a fresh adapter over holidayDetails, and the empty text when there are none.
 */
public final class pg0 implements Runnable {
    public final int kind;
    public final Object target;

    public pg0(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (kind == 2) {
            HolidayFragment fragment = (HolidayFragment) target;
            // The page's views are gone once it was destroyed; then there is nothing to show.
            if (fragment.recyclerView == null) {
                return;
            }
            fragment.adapter = fragment.new HolidayAdapter(fragment.activity, fragment.holidayDetails);
            fragment.recyclerView.setAdapter(fragment.adapter);
            fragment.emptyView.setVisibility(fragment.holidayDetails.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
