package com.dormevo.time;

import android.os.Bundle;

public class AboutActivity extends R0.a_2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Setup goes through the base class's B, not super.onCreate.
        super.B(savedInstanceState, 2131820544);
        // Title is set only after the base class finishes setup.
        setTitle(2131887621);
    }
}
