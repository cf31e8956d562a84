package app.activity;

import com.dormevo.nonsync.BaseActivity;

/**
 * Base of the add/edit and list screens that set up their own views in onCreate: the app's
 * BaseActivity (resources, preferences, date and time formats, up navigation, login prompt).
 */
public abstract class BaseActivity2 extends BaseActivity {
}
