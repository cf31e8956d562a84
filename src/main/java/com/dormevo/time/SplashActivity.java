/*
 * Shows the splash layout with a version label, stores the launching intent's action in a field,
 * then hands navigation to SplashRouter on the UI thread.
 */
package com.dormevo.time;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import com.dormevo.nonsync.BaseActivity;
import app.callbacks.SplashRouter;
import splash.SplashScreenApi31;
import splash.SplashScreenCompat;

/**
 * Splash screen activity.
 */
public class SplashActivity extends BaseActivity {

    public String action;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        (Build.VERSION.SDK_INT >= 31 ? new SplashScreenApi31(this) : new SplashScreenCompat(this)).install();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        TextView versionView = findViewById(R.id.tvVersion);
        versionView.setText("v15.11.30-inApp");

        Intent intent = getIntent();
        action = intent.getAction();
        // onCreate already runs on the UI thread, so runOnUiThread runs SplashRouter at once
        // instead of posting it, after action has been stored.
        runOnUiThread(new SplashRouter(this));

    }

    /** The splash passes the user on at once: the screen it opens asks for the password. */
    @Override
    public void checkPassword() {
    }

}
