/*
 * Shows the tags loaded from a repository query so they can be edited or picked. With action type
 * 1 the list is in selection mode: a tap toggles a tag's checked state, and Confirm returns the
 * joined id string as the result. With any other action type, a tap opens the add/edit tag screen
 * and the button bar is hidden. reloadData rebuilds the list, the selection marks, the adapter and
 * the scroll position together, so it is the single refresh path and needs tagLoader to be set
 * first.
 */
package com.dormevo.time;

import ads_mobile_sdk.dh;
import ads_mobile_sdk.hg;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import adapter.SelectableAdapter;
import adapter.TagAdapter;
import app.callbacks.BaseListActivity;
import app.data.TagListQuery;
import app.data.TagRepository;
import app.nav.IntentNavigator;
import tag.TagIds;
import app.task.AsyncTaskRunner;

import com.dormevo.nonsync.bean.Tag;
import com.dormevo.ui.util.LayoutUtils;
import com.dormevo.ui.util.ViewAccessibilityUtils;

import java.util.List;

public class ListTagActivity extends BaseListActivity implements SelectableAdapter.OnItemClickListener {

    /**
     * Created in onCreate before the first reloadData call, which passes it to the list query.
     */
    public TagRepository tagLoader;
    public TagAdapter tagAdapter;
    public List<Tag> tags;
    /**
     * Taken from the "ids" extra and stays null when the intent has no extras or no such key;
     * reloadData hands it to TagIds.markSelected.
     */
    public String selectedIds;
    /**
     * Only the value 1 enables selection mode; the extra's default and any other value mean edit
     * mode.
     */
    public int actionType;

    @Override
    public final void reloadData() {
        // The query result replaces the whole list, so the adapter built below must be recreated
        // from it rather than reused.
        tags = (List<Tag>) AsyncTaskRunner.execute(new TagListQuery(tagLoader));
        FrameLayout adContainerView = findViewById(R.id.adContainerView);
        // The ad container is filled only when neither purchase nor subscription is active;
        // otherwise it is hidden.
        if (!FinanceApp.isPurchased() && !FinanceApp.isSubscribed()) {
            SharedPreferences sharedPreferences = getSharedPreferences("appInstall_prefs", 0);
            // The first-launch time is stored only while the saved value is still the default 0,
            // so later reloads keep the earliest value.
            if (sharedPreferences.getLong("date_firstlaunch", 0L) == 0L) {
                hg.d(sharedPreferences, "date_firstlaunch", System.currentTimeMillis());
            }
            System.currentTimeMillis();
            showEmptyState(adContainerView, "ca-app-pub-0000000000000000/0000000000", dh.e(this, tags.size()));
        } else {
            adContainerView.setVisibility(View.GONE);
        }

        if (!tags.isEmpty()) {
            // Checked flags are set on the tags before the adapter is built, so the first drawing
            // already shows the passed-in selection.
            TagIds.markSelected(selectedIds, tags);
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        // A new adapter is created on every reload, so the click listener has to be attached again
        // each time.
        tagAdapter = new TagAdapter(this, tags);
        tagAdapter.onItemClickListener = this;
        recyclerView.setAdapter(tagAdapter);

        // The saved scroll state is applied once and then cleared, so a later reload does not jump
        // back to an old position.
        LayoutUtils.restoreLayoutState(layoutManager, scrollState);
        scrollState = null;
    }

    @Override
    public final void onItemClick(int position) {
        // position indexes the same list the current adapter was built from.
        Tag tag = tags.get(position);
        if (1 != actionType) {
            IntentNavigator.launchAddTagForResult(this, resultLauncher, tag);
        } else {
            // Only the tapped row is redrawn after its flag is flipped in place.
            tag.setChecked(!tag.isChecked());
            tagAdapter.refreshItem(position);
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        initHelpers(R.layout.activity_tag_list, savedInstanceState);
        setTitle(R.string.prefTagTitle);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Defaults to 0 (edit mode) when the extra is missing.
            actionType = bundle.getInt("action_type", 0);
            selectedIds = bundle.getString("ids");
        }

        tagLoader = new TagRepository(this);

        ViewAccessibilityUtils.applyAlternateDelegate(findViewById(R.id.layout_root));

        setupRecyclerView();

        findViewById(R.id.fabAdd).setOnClickListener(v -> IntentNavigator.launchAddTagForResult(this, resultLauncher, null));

        findViewById(R.id.btnConfirm).setOnClickListener(v -> {
            String ids = TagIds.joinIds(tags);
            // The count comes from splitting on commas, e.g. "3,7,9" gives 3; an empty string
            // still splits into one element.
            int tagIdCount = ids.split(",").length;
            // Above 10 ids a long toast, with 10 filled into its message, is shown and the screen
            // stays open.
            if (tagIdCount > 10) {
                Toast.makeText(
                                this,
                                String.format(resources.getString(R.string.error_range_over), 10),
                                Toast.LENGTH_LONG)
                        .show();
            } else {
                Intent intent = new Intent();
                intent.putExtra("ids", ids);
                // -1 equals Activity.RESULT_OK; the caller reads the "ids" extra from the returned
                // intent.
                setResult(-1, intent);
                finish();
            }
        });

        findViewById(R.id.btnClear).setOnClickListener(v -> {
            for (Tag tag : tags) {
                tag.setChecked(false);
            }
            // Every tag was unchecked above, so the whole item range of the adapter is refreshed
            // at once.
            tagAdapter.notifyRangeChanged(tagAdapter.items.size());
        });

        if (1 != actionType) {
            findViewById(R.id.layoutButton).setVisibility(View.GONE);
        }

        // Runs last because it needs the repository, the recycler setup and the action type read
        // above.
        reloadData();
    }

}
