/*
 * Base for list screens. It supplies the shared helpers, a vertical RecyclerView with dividers, an
 * empty-state message container and a launcher whose RESULT_OK results call the subclass's
 * reloadData. A subclass calls initHelpers from onCreate, which runs the base onCreate. It then
 * calls setupRecyclerView once the layout holds recyclerView and emptyView. showEmptyState keeps
 * one message view and rebuilds it only when the empty flag flips, and onDestroy releases that
 * view. The layout manager's scroll state is captured into scrollState on every pause.
 */
package app.callbacks;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormevo.time.R;
import com.dormevo.ui.util.LayoutUtils;

import ads.AdController;
import ads.ActivityLifecycleHelper;
import app.punch.PunchPreferences;
import com.dormevo.nonsync.BaseActivity;
import lists.ListHelper;
import uihelper.UiHelper;

/// Base class for list screens backed by a [RecyclerView].
public abstract class BaseListActivity extends BaseActivity {

    public static final int DEFAULT_LIST_ID = 0;

    public PunchPreferences dataHelper;
    public Resources resources;
    public UiHelper uiHelper;
    public ListHelper listAdapter;
    public TextView emptyView;
    public LinearLayoutManager layoutManager;
    /**
     * Empty flag of the message view currently shown; null means none exists yet, which forces the
     * next showEmptyState call to build one.
     */
    public Boolean lastShowEmpty;
    public AdController messageBar;
    public RecyclerView recyclerView;
    /**
     * Snapshot of the list's scroll position, taken in onPause.
     */
    public LinearLayoutManager.SavedState scrollState;
    public final ActivityResultLauncher resultLauncher;

    public BaseListActivity() {
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        // Registering in the constructor meets the rule that registerForActivityResult must be
        // called before the activity reaches STARTED; a later registration throws.
        resultLauncher = registerForActivityResult(contract, new ResultRefreshCallback(this));
    }

    public final void setupRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Fixed size lets RecyclerView skip relaying itself out when item content changes, which
        // holds only while the view's own size does not depend on its items.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Orientation 1 is DividerItemDecoration.VERTICAL, matching the vertical
        // LinearLayoutManager.
        DividerItemDecoration divider = new DividerItemDecoration(
                this, 1);
        recyclerView.addItemDecoration(divider);
        emptyView = (TextView) findViewById(R.id.emptyView);
    }

    /// Shows the container and recreates its content only when the state changed.
    public final void showEmptyState(FrameLayout container, String message,
                                     boolean isEmpty) {
        container.setVisibility(View.VISIBLE);
        // Example: a first call with isEmpty true builds a view; a second call with true only
        // makes the container visible; a later call with false destroys that view and builds a new
        // one.
        if (messageBar == null || lastShowEmpty == null
                || lastShowEmpty.booleanValue() != isEmpty) {
            if (messageBar != null) {
                messageBar.destroy();
            }
            // The old view is destroyed before being replaced, so at most one instance is alive
            // per activity.
            messageBar = ActivityLifecycleHelper
                    .show(this, container, message, isEmpty);
            lastShowEmpty = Boolean.valueOf(isEmpty);
        }
    }

    /// Sets the layout and creates resources, dataHelper, uiHelper and listAdapter.
    public final void initHelpers(int layoutId, Bundle savedInstanceState) {
        // Subclasses call this in place of super.onCreate, so the base creation runs here.
        super.onCreate(savedInstanceState);
        initContentView(savedInstanceState, layoutId, true);
        resources = getResources();
        dataHelper = new PunchPreferences(this);
        uiHelper = new UiHelper(this);
        listAdapter = new ListHelper(this);
    }

    @Override
    public void onDestroy() {
        // Releases the message view before the base teardown; resetting lastShowEmpty as well
        // makes any later showEmptyState call rebuild from scratch.
        if (messageBar != null) {
            messageBar.destroy();
            messageBar = null;
        }
        lastShowEmpty = null;
        super.onDestroy();
    }

    /// Reloads the list data.
    public abstract void reloadData();

    @Override
    public final void onPause() {
        // Taken on each pause, so scrollState always holds the position from the latest pause.
        scrollState = LayoutUtils.getLayoutState(layoutManager);
        super.onPause();
    }
}
