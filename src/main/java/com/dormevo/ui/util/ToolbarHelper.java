package com.dormevo.ui.util;

import android.view.View;

/** Setup of the toolbar view of the list screens. */
public final class ToolbarHelper {

    private ToolbarHelper() {
    }

    /** Installs the default view delegate on the toolbar, as the edit screens do on their root. */
    public static void setup(View toolbar) {
        ViewAccessibilityUtils.applyDefaultDelegate(toolbar);
    }
}
