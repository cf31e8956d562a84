/*
 * Focus listener that points the fragment's activeInput at the view that gained focus.
 */
package app.ui;

import android.view.View;
import android.widget.EditText;

import com.dormevo.time.view.SettingEmailMessageFragment;

/**
 * Remembers the EditText that last gained focus.
 */
public final class EmailFocusListener implements View.OnFocusChangeListener {
    public final SettingEmailMessageFragment fragment;

    public EmailFocusListener(SettingEmailMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        SettingEmailMessageFragment fragment = this.fragment;
        // Losing focus clears nothing, so activeInput keeps the last focused field; the cast
        // requires the view to be an EditText.
        if (hasFocus) {
            fragment.activeInput = (EditText) view;
        }
    }
}
