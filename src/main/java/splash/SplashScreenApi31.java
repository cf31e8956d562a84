package splash;

import android.app.Activity;

/**
 * Splash screen from API 31 on: the platform draws the splash itself, so installing only applies
 * the app theme that follows it.
 */
public class SplashScreenApi31 extends SplashScreenCompat {

    public SplashScreenApi31(Activity activity) {
        super(activity);
    }
}
