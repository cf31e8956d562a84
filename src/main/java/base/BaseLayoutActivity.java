package base;

import android.os.Bundle;

import com.dormevo.nonsync.BaseActivity;

/**
 * Base for screens that set their layout in onCreate through initLayout.
 */
public abstract class BaseLayoutActivity extends BaseActivity {

    /**
     * Runs the common BaseActivity creation, then sets layoutId as the content view; showHomeAsUp
     * shows the up arrow in the action bar. Call it first in onCreate, instead of super.onCreate.
     */
    public final void initLayout(Bundle savedInstanceState, int layoutId, boolean showHomeAsUp) {
        super.onCreate(savedInstanceState);
        initContentView(savedInstanceState, layoutId, showHomeAsUp);
    }
}
