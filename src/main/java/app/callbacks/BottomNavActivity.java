package app.callbacks;

import android.os.Bundle;

import com.dormevo.time.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.dormevo.nonsync.BaseActivity;

/// Base activity for screens with a bottom navigation bar.
public class BottomNavActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    public BottomNavigationView bottomNav;

    /// Sets the content layout and registers the bottom navigation listener.
    public final void setupBottomNav(int layoutId, Bundle savedInstanceState) {
        // Screens call this instead of super.onCreate, so the base setup runs here first.
        super.onCreate(savedInstanceState);
        initContentView(savedInstanceState, layoutId, false);
        bottomNav = (BottomNavigationView) findViewById(R.id.bottom_nav_view);
        // The given layout must contain bottom_nav_view. Otherwise findViewById returns null and
        // this line throws.
        bottomNav.setOnItemSelectedListener(new MultiResultHandler(0, this));
    }
}
