package splash;

import android.app.Activity;

import com.dormevo.time.R;

/**
 * Splash screen below API 31: the activity starts in its launch theme, and install() switches it
 * to the app theme before its content view is set.
 */
public class SplashScreenCompat {

    public final Activity activity;

    public SplashScreenCompat(Activity activity) {
        this.activity = activity;
    }

    /** Call before super.onCreate: applies the app theme that follows the splash. */
    public void install() {
        activity.setTheme(R.style.AppTheme);
    }
}
