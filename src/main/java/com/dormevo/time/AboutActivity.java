package com.dormevo.time;

import android.os.Bundle;

public class AboutActivity extends com.dormevo.nonsync.BaseAboutActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Setup goes through the base class's showAbout, not super.onCreate.
        showAbout(savedInstanceState, 2131820544);
        // Title is set only after the base class finishes setup.
        setTitle(2131887621);
    }
}
