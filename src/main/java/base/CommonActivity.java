package base;

import android.os.Bundle;

import com.dormevo.nonsync.BaseActivity;

/**
 * Base for simple screens that create themselves through createWithLayout instead of
 * super.onCreate.
 */
public abstract class CommonActivity extends BaseActivity {

    /**
     * Runs the common BaseActivity creation, then sets layoutId as the content view with the up
     * arrow in the action bar.
     */
    public final void createWithLayout(Bundle savedInstanceState, int layoutId) {
        super.onCreate(savedInstanceState);
        initContentView(savedInstanceState, layoutId, true);
    }
}
