package ads_mobile_sdk;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Alternate insets delegate of ViewDelegates: pads the view by the system bars' left, right and
 * bottom insets, so its content is not drawn under them on edge-to-edge screens.
 */
public final class mf0 implements OnApplyWindowInsetsListener {

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        v.setPadding(bars.left, v.getPaddingTop(), bars.right, bars.bottom);
        return insets;
    }
}
