package com.dormevo.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's activities: an AppCompat activity that hosts the UI fragments and sets up
 * its content view and action bar.
 */
public abstract class UIActivity extends AppCompatActivity {

    /**
     * Sets layoutId as the content view. showHomeAsUp shows the up arrow in the action bar;
     * top-level screens pass false.
     */
    public final void initContentView(Bundle savedInstanceState, int layoutId, boolean showHomeAsUp) {
        setContentView(layoutId);
        getSupportActionBar().setDisplayHomeAsUpEnabled(showHomeAsUp);
    }
}
