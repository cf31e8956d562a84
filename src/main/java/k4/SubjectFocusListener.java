package k4;

import android.view.View;

import com.dormevo.time.view.SettingEmailMessageFragment;

/**
 * Makes the subject field the one that the placeholder chips write into while it has focus.
 */
public final class SubjectFocusListener implements View.OnFocusChangeListener {

    public final SettingEmailMessageFragment fragment;

    public SubjectFocusListener(SettingEmailMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            fragment.activeInput = fragment.subjectInput;
        }
    }
}
