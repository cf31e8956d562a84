/*
 * Lists all tags and opens a tag on tap, or, when action_type is 1, lets the user check tags and
 * return their comma-separated ids. The ids extra sets the first checks. loadTags runs on every
 * onResume and after a successful add: it saves the current checks back into ids, fetches the tags
 * again from TagDao, reapplies the checks and rebuilds the adapter, so checks survive the reload.
 * The confirm button caps the selection at ten tags, the clear button unchecks all rows, and the
 * footer holding both stays hidden outside pick mode. The banner ad is created once and follows
 * the activity's lifecycle.
 */
package com.dormevo.time;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.dormevo.nonsync.bean.Tag;
import com.dormevo.ui.util.ViewUtil;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import res.IdRes;
import res.LayoutRes;

import app.dao.TagDao;

import app.billing.AdPolicy;
import ads.AdLoader;
import helper.CountFormatter;
import app.format.IntentHelper;
import adapter.BaseRecyclerAdapter;
import adapter.TagAdapter;
import tag.TagIds;

import java.util.List;

public class TagListActivity extends BaseActivity implements BaseRecyclerAdapter.OnItemClickListener {

    private List<Tag> tags;
    private TagAdapter adapter;
    private TagDao tagDao;
    /**
     * Comma-separated ids to pre-check, updated from the current checks and reapplied on every reload.
     */
    private String ids;
    private AdView adView;

    // 1 when tags are picked and their ids returned
    private int actionType;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState, LayoutRes.activityTagList);
        setTitle(labels.StringRes.titleTags);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without extras, actionType stays 0 (browse mode) and ids stays null.
            actionType = bundle.getInt("action_type", 0);
            ids = bundle.getString("ids");
        }
        tagDao = new TagDao(this);
        ViewUtil.applyInsets(findViewById(res.IdRes.contentLayout));
        initRecyclerView();
        // Fab opens the add screen
        FloatingActionButton fab = (FloatingActionButton) findViewById(res.IdRes.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startAddActivity();
            }
        });

        Button excludeButton = (Button) findViewById(res.IdRes.btnConfirm);
        excludeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String id = TagIds.getCheckedIds(tags);
                // The cap counts the pieces left after splitting on commas: eleven checked ids
                // give eleven pieces and show the toast, while ten or fewer are returned under
                // "ids".
                String[] array = id.split(",");
                if (array.length > 10) {
                    String msg = String.format(resources.getString(messages.ErrorStringRes.errorMaxSelect), 10);
                    Toast.makeText(TagListActivity.this, msg, Toast.LENGTH_LONG).show();
                } else {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("ids", id);
                    setResult(Activity.RESULT_OK, returnIntent);
                    finish();
                }
            }
        });
        Button clearButton = (Button) findViewById(res.IdRes.btnClear);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (Tag t : tags) {
                    t.setChecked(false);
                }
                // Only the check flags change, so a range change over every row redraws them
                // without building a new adapter.
                adapter.notifyItemRangeChanged(0, adapter.getItemCount());
            }
        });
        // Outside pick mode, the footer with the confirm and clear buttons is hidden, because
        // checks only matter in pick mode.
        if (1 != actionType) {
            View footer = findViewById(res.IdRes.layoutSelect);
            footer.setVisibility(View.GONE);
        }
    }

    protected void loadTags() {

        // On a reload, tags still holds the old list, so its checks are saved into ids before the
        // list is replaced; on the first call tags is null, and the ids from the extras are used
        // as they came.
        if (tags != null) {
            ids = TagIds.getCheckedIds(tags);
        }
        tags = tagDao.getAll();

        // admob code start here
        // check should we show ad
        FrameLayout adContainer = (FrameLayout) findViewById(IdRes.adLayout);
        boolean isAd = !FinanceApp.isAdRemoved() && !FinanceApp.isPro();
        if (isAd && new AdPolicy(this).afterDays(1L).shouldShow()) {
            // This guard stops repeated reloads from onResume from creating a second banner; the
            // formatted tag count is passed to the loader.
            if (adView == null) {
                adView = AdLoader.loadAdaptiveBanner(this, adContainer, "YOUR_TAG_LIST_AD_UNIT_ID", CountFormatter.format(this, tags.size()));
            }
        } else {
            adContainer.setVisibility(View.GONE);
        }

        if (!tags.isEmpty()) {
            // Checks are restored only when at least one tag exists; an empty list just shows the
            // empty view.
            TagIds.markChecked(tags, ids);
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        // Each reload builds a new adapter; listState, held by the base activity, then restores
        // the scroll position.
        adapter = new TagAdapter(this, tags);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

        if (listState != null) {
            layoutManager.onRestoreInstanceState(listState);
        }
    }

    private void startAddActivity() {
        Intent i = new Intent();
        i.setClass(this, TagAddActivity.class);
        Bundle b = new Bundle();
        i.putExtras(b);
        // Request code 17 is the code onActivityResult looks for, and only a RESULT_OK return from
        // the add screen triggers a reload.
        startActivityForResult(i, 17);
    }

    @Override
    public void onItemClick(View v, int position) {
        Tag tag = tags.get(position);
        if (1 == actionType) {
            // In pick mode a tap flips the check and redraws that row; it does not open the tag.
            tag.setChecked(!tag.isChecked());
            adapter.notifyItemChanged(position);
        } else {
            IntentHelper.openTag(this, tag);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 17) {
            loadTags();
        }
    }

    @Override
    protected void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (adView != null) {
            adView.resume();
        }
        loadTags();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

}
