package k4;

import android.view.View;

import com.dormevo.time.view.SettingEmailMessageFragment;

/**
 * Makes the body field the one that the placeholder chips write into while it has focus.
 */
public final class BodyFocusListener implements View.OnFocusChangeListener {

    public final SettingEmailMessageFragment fragment;

    public BodyFocusListener(SettingEmailMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            fragment.activeInput = fragment.bodyInput;
        }
    }
}
