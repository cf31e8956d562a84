package ads_mobile_sdk;

import android.widget.TextView;

/** Input check: whether a text field holds nothing but blanks. */
public final class kg {

    public static boolean d(TextView view) {
        return view.getText().toString().trim().length() == 0;
    }
}
