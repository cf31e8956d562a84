/*
 * Shows the stored descriptions in a searchable RecyclerView list, where a row can be opened for
 * editing, returned by name to a calling screen, or picked as part of a multi-row selection.
 * onCreate wires the toolbars, the add button and the data store, then reloadData loads the
 * descriptions, copies them into filteredDescriptions and calls refreshList, which builds a fresh
 * DescriptionAdapter over that filtered list. The search listener refills filteredDescriptions
 * from descriptions on every query change. A long click enters selection mode, and isActionMode,
 * the swapped toolbars and pickedDescriptions are then kept in step by addPicked, togglePicked and
 * exitActionMode.
 */
package com.dormevo.time;

import ads_mobile_sdk.dh;
import ads_mobile_sdk.hg;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import app.nav.IntentNavigator;

import app.callbacks.BaseListActivity;
import app.callbacks.ClearSelectionClickListener;
import app.callbacks.SelectionMenuListener;

import app.data.DescriptionDao;
import app.data.DescriptionLoader;

import log.Logger;

import app.task.AsyncTaskRunner;

import insets.InsetsListener;

import com.dormevo.time.bean.Description;
import com.dormevo.ui.util.LayoutUtils;
import com.dormevo.ui.util.ViewAccessibilityUtils;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import androidx.core.view.ViewCompat;

/**
 * Fields used here but not declared, such as resources, dataHelper, recyclerView, layoutManager,
 * scrollState, emptyView and resultLauncher, are inherited from the base list activity.
 */
public class ListDescriptionActivity extends BaseListActivity {

    public static final int defaultFlag = 0;
    /**
     * Full loaded list; searching only reads it, so it stays the source for restoring all rows
     * when the query is cleared.
     */
    public List<Description> descriptions;
    /**
     * Rows currently shown; the adapter is handed this same list object rather than a copy.
     */
    public ArrayList<Description> filteredDescriptions;
    public DescriptionDao repository;
    public DescriptionAdapter adapter;
    public FloatingActionButton addButton;
    /**
     * Read from the "action_type" extra, 0 when absent; the value 1 makes a row click hand the
     * name back to the caller instead of opening the editor.
     */
    public int actionType;
    public MaterialToolbar toolbar;
    public MaterialToolbar contextToolbar;
    public boolean isActionMode;
    /**
     * Rows picked in selection mode; its size drives the context toolbar title and it is emptied
     * by exitActionMode.
     */
    public ArrayList pickedDescriptions;
    /**
     * Stays null until the options menu is created, which is why onResume checks it.
     */
    public SearchView searchView;

    public ListDescriptionActivity() {
    }

    // Toggles the picked state of a row while in selection mode and updates the title count
    public static void togglePicked(ListDescriptionActivity activity, Description description, int position) {
        // The picked state lives both on the Description and in pickedDescriptions, so both are
        // changed together here.
        if (description.isPicked()) {
            description.setPicked(false);
            activity.pickedDescriptions.remove(description);
            // The plural resource is chosen by the new count and the same count fills the format,
            // so unpicking the second of three rows gives a title built from 2.
            activity.contextToolbar.setTitle(String.format(activity.resources.getQuantityString(R.plurals.rowSelect,
                    activity.pickedDescriptions.size()), Integer.valueOf(activity.pickedDescriptions.size())));
        } else {
            description.setPicked(true);
            activity.addPicked(description);
        }
        // Repaints only this row so onBindViewHolder switches its background to match the new
        // picked state.
        activity.adapter.notifyItemChanged(position);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // initHelpers is given the layout first, so every findViewById below runs after it.
        super.initHelpers(R.layout.activity_description_list, savedInstanceState);
        toolbar = findViewById(R.id.toolbar);
        contextToolbar = findViewById(R.id.toolbarContextMode);
        InsetsListener insetsListener = new InsetsListener();
        ViewCompat.setOnApplyWindowInsetsListener(contextToolbar, insetsListener);
        // Requests an insets pass right away so the context toolbar is already padded when
        // selection mode first shows it.
        ViewCompat.requestApplyInsets(contextToolbar);
        this.setTitle(R.string.prefWorkDescriptionTitle);
        this.actionType = this.getIntent().getIntExtra("action_type", 0);
        ViewAccessibilityUtils.applyAlternateDelegate(this.findViewById(R.id.layout_root));
        this.repository = new DescriptionDao(this);
        // Must exist before any long click, because addPicked adds to it without a null check.
        this.pickedDescriptions = new ArrayList();
        // The recycler view has to be set up before reloadData, since refreshList attaches the
        // adapter to it.
        this.setupRecyclerView();
        this.addButton = this.findViewById(R.id.fabAdd);
        this.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // A null Description opens the editor for a new entry; the result comes back
                // through the inherited resultLauncher.
                IntentNavigator.launchAddDescriptionForResult(ListDescriptionActivity.this, ListDescriptionActivity.this.resultLauncher, (Description)null);
            }
        });
        this.reloadData();
    }

    @Override
    public final void reloadData() {
        // The loader's result is cast to a List and used at once, so the rest of this method works
        // on the loaded data.
        this.descriptions = (List) AsyncTaskRunner.execute(new DescriptionLoader(this.repository));
        // A new filtered list starting from every loaded row means any search text typed earlier
        // no longer narrows the rows after a reload.
        this.filteredDescriptions = new ArrayList();
        this.filteredDescriptions.addAll(this.descriptions);
        FrameLayout adContainerView = (FrameLayout)this.findViewById(R.id.adContainerView);
        // When either purchase flag is set the ad container is hidden (8 is View.GONE) and no ad
        // is requested.
        if (FinanceApp.isBasicPurchased() || FinanceApp.isInvoicePurchased()) {
            adContainerView.setVisibility(8);
        } else {
            // Private app preferences; a first-launch value of 0, the default for a missing key,
            // is the only case that leads to the call below with the current time.
            SharedPreferences preferences = this.getSharedPreferences("appInstall_prefs", 0);
            long firstLaunchDate = preferences.getLong("date_firstlaunch", 0L);
            if (firstLaunchDate == 0L) {
                hg.d(preferences, "date_firstlaunch", System.currentTimeMillis());
            }

            System.currentTimeMillis();
            String adId = "ca-app-pub-0000000000000000/0000000001";
            // The container, the ad unit ID and a value derived from the number of visible rows
            // are passed to showEmptyState.
            this.showEmptyState(adContainerView, adId, dh.e(this, this.filteredDescriptions.size()));
        }

        this.refreshList();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.work_description, menu);
        this.searchView = (SearchView) menu.findItem(R.id.menuSearch).getActionView();
        this.searchView.setQueryHint(this.getString(R.string.menuSearch));
        this.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public final boolean onQueryTextChange(String newText) {
                ListDescriptionActivity.this.filteredDescriptions.clear();
                // An empty query restores every loaded row instead of running a pattern that would
                // match everything anyway.
                if ("".equals(newText)) {
                    ListDescriptionActivity.this.filteredDescriptions.addAll(ListDescriptionActivity.this.descriptions);
                } else {
                    // Pattern.quote makes the query literal and flag 2 is CASE_INSENSITIVE, so
                    // "ab" finds "Lab work" and "ABC" but a query like "a.c" matches only a
                    // literal dot.
                    Pattern pattern = Pattern.compile(Pattern.quote(newText), 2);
                    for (Description description : ListDescriptionActivity.this.descriptions) {
                        if (pattern.matcher(description.getName()).find()) {
                            ListDescriptionActivity.this.filteredDescriptions.add(description);
                        }
                    }
                }

                // Rebuilding the adapter through refreshList also updates the empty view for the
                // new result.
                ListDescriptionActivity.this.refreshList();
                return true;
            }

            @Override
            public final boolean onQueryTextSubmit(String query) {
                // Submitting needs no work because filtering already ran on each text change;
                // returning true consumes the event.
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Each sort item flips its stored direction flag, stores its sort type (4 for name, 2 for
        // amount) and reloads the list.
        if (id == R.id.menuSortName) {
            this.dataHelper.saveBoolean("prefExpenseSortName", !this.dataHelper.getFlag("prefExpenseSortName"));
            this.dataHelper.saveInt(4, "prefExpenseSortType");
            this.reloadData();
            return true;
        } else if (id == R.id.menuSortAmount) {
            this.dataHelper.saveBoolean("prefExpenseSortAmount", !this.dataHelper.getFlag("prefExpenseSortAmount"));
            this.dataHelper.saveInt(2, "prefExpenseSortType");
            this.reloadData();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onResume() {
        // An expanded search view is collapsed back to its icon on resume; the null check covers a
        // resume before the menu exists.
        if (this.searchView != null && !this.searchView.isIconified()) {
            this.searchView.onActionViewCollapsed();
        }
        super.onResume();
    }

    /**
     * Adds to the list and updates the title only; callers set the picked flag on the Description
     * themselves.
     */
    public final void addPicked(Description description) {
        this.pickedDescriptions.add(description);
        this.contextToolbar.setTitle(String.format(this.resources.getQuantityString(R.plurals.rowSelect, this.pickedDescriptions.size()),
                Integer.valueOf(this.pickedDescriptions.size())));
    }

    public final void exitActionMode() {
        // Guarded so a call outside selection mode does nothing; otherwise restores the normal
        // toolbar and add button (0 is View.VISIBLE, 8 is View.GONE) and empties the picked list.
        if (this.isActionMode) {
            this.isActionMode = false;
            this.toolbar.setVisibility(0);
            this.contextToolbar.setVisibility(8);
            this.addButton.setVisibility(0);
            this.pickedDescriptions.clear();
        }

    }

    /**
     * A new adapter is built on each refresh and given both callbacks, without which the row click
     * and long-click handlers do nothing.
     */
    public final void refreshList() {
        this.adapter = new DescriptionAdapter(this.filteredDescriptions);
        adapter.clickCallback = new ClickCallback();
        adapter.longClickCallback = new LongClickCallback();
        recyclerView.setAdapter(this.adapter);
        // Saved scroll state is applied once and then dropped, so later refreshes do not jump back
        // to it.
        LayoutUtils.restoreLayoutState(this.layoutManager, this.scrollState);
        this.scrollState = null;
        // The empty view is shown exactly when no row passes the current filter.
        if (!this.filteredDescriptions.isEmpty()) {
            emptyView.setVisibility(8);
        } else {
            emptyView.setVisibility(0);
        }

    }

    // Target of row clicks, bound to this activity
    public final class ClickCallback {
        public final ListDescriptionActivity getOuterActivity() {
            return ListDescriptionActivity.this;
        }
    }

    // Target of row long clicks, bound to this activity
    public final class LongClickCallback {
        public final ListDescriptionActivity getOuterActivity() {
            return ListDescriptionActivity.this;
        }
    }

    /**
     * Renders header rows (data type 1) and description rows; view types come straight from each
     * item's data type.
     */
    public final class DescriptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public ClickCallback clickCallback;
        public LongClickCallback longClickCallback;
        public final List<Description> items;

        public DescriptionAdapter(ArrayList items) {
            this.items = items;
        }

        @Override
        public final int getItemCount() {
            return this.items.size();
        }

        @Override
        public final int getItemViewType(int position) {
            // The item's data type doubles as the view type, so onCreateViewHolder receives 1 for
            // headers and any other value for descriptions.
            return this.items.get(position).getDataType();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            View itemView = holder.itemView;
            Description description = this.items.get(position);
            // The cast must match the holder made for the same view type, so a header row always
            // gets a HeaderViewHolder.
            if (description.getDataType() == 1) {
                ((HeaderViewHolder)holder).nameView.setText(description.getName());
            } else {
                ((DescriptionViewHolder)holder).nameView.setText(description.getName());
                // Both branches set a colour because holders are recycled; without the transparent
                // case a reused row would keep the selected background.
                if (description.isPicked()) {
                    itemView.setBackgroundColor(ListDescriptionActivity.this.resources.getColor(R.color.selected_background_color));
                } else {
                    itemView.setBackgroundColor(ListDescriptionActivity.this.resources.getColor(R.color.transparent));
                }
            }

        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Header rows get no click listeners, so only description rows react to taps.
            if (viewType == 1) {
                View headerView = LayoutInflater.from(ListDescriptionActivity.this).inflate(R.layout.adapter_list_header, parent, false);
                return new HeaderViewHolder(headerView);
            } else {
                View v = LayoutInflater.from(ListDescriptionActivity.this).inflate(R.layout.adapter_description_list, parent, false);
                final DescriptionViewHolder holder = new DescriptionViewHolder(v);
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        // getAdapterPosition returns -1 (NO_POSITION) while the row is being
                        // removed or the layout is pending, and such clicks are ignored.
                        int pos = holder.getAdapterPosition();
                        DescriptionAdapter currentAdapter = DescriptionAdapter.this;
                        if (currentAdapter.clickCallback != null && pos != -1) {
                            Description description = currentAdapter.items.get(pos);
                            ListDescriptionActivity activity = currentAdapter.clickCallback.getOuterActivity();
                            // Selection mode wins over everything else; otherwise action type 1
                            // returns the name with RESULT_OK (-1) and closes the screen, and any
                            // other type opens the editor for this row.
                            if (activity.isActionMode) {
                                ListDescriptionActivity.togglePicked(activity, description, pos);
                            } else if (1 == activity.actionType) {
                                Intent data = new Intent();
                                data.putExtra("name", description.getName());
                                activity.setResult(-1, data);
                                activity.finish();
                            } else {
                                IntentNavigator.launchAddDescriptionForResult(activity, activity.resultLauncher, description);
                            }
                        }
                    }
                });
                v.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public final boolean onLongClick(View it) {
                        // Same position guard as the click handler, so a long click during a
                        // layout change is consumed without effect.
                        int pos = holder.getAdapterPosition();
                        DescriptionAdapter currentAdapter = DescriptionAdapter.this;
                        if (currentAdapter.longClickCallback != null && pos != -1) {
                            Description description = currentAdapter.items.get(pos);
                            ListDescriptionActivity activity = currentAdapter.longClickCallback.getOuterActivity();
                            // Outside selection mode the first long click enters it: the normal
                            // toolbar and add button are hidden, the context toolbar gets a back
                            // icon and its own menu, and the title is reset to a count of 0.
                            if (!activity.isActionMode) {
                                if (!activity.isActionMode) {
                                    activity.isActionMode = true;
                                    activity.toolbar.setVisibility(8);
                                    activity.contextToolbar.setVisibility(0);
                                    activity.addButton.setVisibility(8);
                                    activity.contextToolbar.setNavigationIcon(R.drawable.ic_arrow_back);
                                    activity.contextToolbar.setNavigationOnClickListener(new ClearSelectionClickListener(activity));
                                    Menu menu = activity.contextToolbar.getMenu();
                                    menu.clear();
                                    activity.getMenuInflater().inflate(R.menu.description_long_multiple, menu);
                                    activity.contextToolbar.setOnMenuItemClickListener(new SelectionMenuListener(activity));
                                    activity.contextToolbar.setTitle(String.format(activity.resources.getQuantityString(R.plurals.rowSelect, 0), Integer.valueOf(0)));
                                }

                                // The pressed row becomes the first pick, lifting the title count
                                // from 0 to 1.
                                description.setPicked(true);
                                activity.addPicked(description);
                                activity.adapter.notifyItemChanged(pos);
                                Logger.log("debug", "onItemLongClick", "create action mode");
                                return true;
                            }

                            // In selection mode a long click behaves like a normal click and
                            // toggles the row.
                            ListDescriptionActivity.togglePicked(activity, description, pos);
                        }
                        // Returning true even when ignored keeps the long press from also firing
                        // the click listener.
                        return true;
                    }
                });
                return holder;
            }
        }

        public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
            public final TextView nameView;

            public HeaderViewHolder(View v) {
                super(v);
                this.nameView = (TextView)v.findViewById(R.id.tvName);
            }
        }

        /**
         * Description rows reuse the tvName id that header rows use, but come from the description
         * row layout.
         */
        public static final class DescriptionViewHolder extends RecyclerView.ViewHolder {
            public final TextView nameView;

            public DescriptionViewHolder(View v) {
                super(v);
                this.nameView = (TextView)v.findViewById(R.id.tvName);
            }
        }
    }
}
