/*
 * Shows a searchable, selectable list of Description records loaded from DescriptionDao. The
 * nested adapter draws header rows (data type 1) and ordinary entries. loadDescriptions fills
 * allDescriptions and a working copy, visibleDescriptions, and both a reload and a search rebuild
 * the adapter over visibleDescriptions through refreshList. A tap either returns the chosen name
 * to the caller (when started with action_type 1) or opens the editor. A long press switches to an
 * action mode that swaps toolbars, tracks picked entries in selectedDescriptions and offers
 * select-all and a confirmed bulk delete. A banner loads for users without premium or ad removal
 * when the ad policy allows it.
 */
package com.dormevo.time;

import ads.AdLoader;
import app.billing.AdPolicy;
import common.DebugLog;
import messages.ErrorStringRes;
import app.ui.ConfirmDialog;
import plurals.PluralsRes;
import res.IdRes;
import res.LayoutRes;
import res.MenuRes;
import app.dao.DescriptionDao;
import labels.TitleStringRes;
import res.ColorRes;
import uiresources.DrawableRes;
import uiresources.UiIdRes;
import helper.CountFormatter;
import app.format.IntentHelper;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dormevo.time.bean.Description;
import com.dormevo.ui.util.ViewUtil;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class DescriptionListActivity extends BaseActivity {

    private DescriptionDao descriptionDao;
    private MaterialToolbar toolbar, actionToolbar;
    private FloatingActionButton addButton;
    private DescriptionAdapter adapter;
    private AdView adView;
    private SearchView searchView;

    /**
     * True while the selection toolbar replaces the normal one; enterActionMode and exitActionMode
     * return early on it, so repeated calls do nothing.
     */
    private boolean actionMode;
    /**
     * Read once from the "action_type" extra; 1 means the screen was opened to pick a name and
     * hand it back, and any other value (default 0) means taps open the editor.
     */
    private int actionType;

    /**
     * Full result of the last fetch; filter always searches this list, not the filtered one, so
     * deleting characters from a query brings entries back.
     */
    private List<Description> allDescriptions;
    /**
     * Entries currently shown; the same list object is handed to each new adapter, so filter
     * changes it in place and then rebuilds the adapter around it.
     */
    private List<Description> visibleDescriptions;
    /**
     * Entries picked in action mode; its size drives the action toolbar title. setSelected
     * replaces it wholesale and exitActionMode empties it.
     */
    private List<Description> selectedDescriptions;

    private boolean isActionMode() {
        return actionMode;
    }

    /**
     * Records the entry, then retitles the action toolbar with the quantity string for the new
     * count; going from 2 to 3 picked formats the plural chosen for 3 with the number 3.
     */
    private void addSelected(Description description) {
        selectedDescriptions.add(description);
        actionToolbar.setTitle(String.format(resources.getQuantityString(PluralsRes.selectedCount,
                        getSelected().size()),
                getSelected().size()));
    }

    /**
     * Mirror of addSelected; List.remove matches by equals, so a description not in the list
     * leaves the count and title unchanged.
     */
    private void removeSelected(Description description) {
        selectedDescriptions.remove(description);
        actionToolbar.setTitle(String.format(resources.getQuantityString(PluralsRes.selectedCount,
                        getSelected().size()),
                getSelected().size()));
    }

    private List<Description> getSelected() {
        return selectedDescriptions;
    }

    /**
     * Swaps in a new list rather than merging, so anything picked earlier but absent from the
     * argument no longer counts toward the title.
     */
    private void setSelected(List<Description> selectedItems) {
        this.selectedDescriptions = selectedItems;
        actionToolbar.setTitle(String.format(resources.getQuantityString(
                        PluralsRes.selectedCount,
                        getSelected().size()),
                getSelected().size()));
    }

    /**
     * Bound to the action toolbar's cancel icon. It leaves action mode, clears the picked flag on
     * every visible entry and redraws all rows so no highlight remains.
     */
    private void onActionModeCancel(View v) {
        exitActionMode();
        for (Description description : visibleDescriptions) {
            description.setPicked(false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Delete and select-all work only once at least one entry is picked; with an empty selection
     * either item just shows a toast built from the zero-count plural. Returns false in every
     * case.
     */
    private boolean onActionMenuItemClick(MenuItem item) {

        if (!selectedDescriptions.isEmpty()) {
            if (item.getItemId() == IdRes.menuDelete) {
                // Nothing is deleted here; the work happens in DeleteConfirmListener after the
                // user confirms.
                ConfirmDialog dialog = new ConfirmDialog(this);
                dialog.setMessage(ErrorStringRes.confirmDelete);
                dialog.setOnConfirmListener(new DeleteConfirmListener(this));
                dialog.show();
            } else if (item.getItemId() == IdRes.menuSelectAll) {
                selectAll();
            }
        } else {
            Toast.makeText(this, String.format(resources.getQuantityString(PluralsRes.selectedCount, 0), 0), Toast.LENGTH_LONG)
                    .show();
        }
        return false;
    }

    /**
     * Flips one entry's picked flag, keeps selectedDescriptions in step with it, then redraws only
     * that row so its background colour updates.
     */
    private void toggleSelected(Description description, int position) {

        if (description.isPicked()) {
            description.setPicked(false);
            removeSelected(description);
        } else {
            description.setPicked(true);
            addSelected(description);
        }
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState, LayoutRes.activityDescriptionList);
        toolbar = findViewById(UiIdRes.toolbar);
        actionToolbar = findViewById(UiIdRes.toolbarAction);
        ViewUtil.setupToolbar(actionToolbar);
        setTitle(TitleStringRes.titleDescription);

        Intent intent = getIntent();
        actionType = intent.getIntExtra("action_type", 0);

        View listView = findViewById(IdRes.contentLayout);
        ViewUtil.applyInsets(listView);

        descriptionDao = new DescriptionDao(this);

        // Created before the list is set up because the selection helpers and action handlers
        // write to it.
        selectedDescriptions = new ArrayList<>();
        initRecyclerView();

        addButton = findViewById(IdRes.fabAdd);
        // Opens DescriptionAddActivity; the new entry appears on return because onResume reloads
        // the list.
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(DescriptionListActivity.this, DescriptionAddActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuRes.descriptionListMenu, menu);
        // The search box lives in the options menu, so it exists only after this method runs,
        // which is why onResume null-checks it.
        searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(IdRes.menuSearch));
        searchView.setQueryHint(getString(ErrorStringRes.hintSearch));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters on every keystroke; submitting is consumed without further work.
                filter(newText);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return true;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        if (adView != null) {
            adView.resume();
        }
        if (searchView != null) {
            // Collapses any open search so the freshly loaded, unfiltered list matches an empty
            // search box.
            searchView.onActionViewCollapsed();
        }
        // Reloading on every resume brings in adds, edits and deletes made on other screens.
        loadDescriptions();
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each sort item flips its own stored boolean, stores which sort was chosen (4 for name, 2
        // for amount) under prefExpenseSortType, and reloads the list.
        if (item.getItemId() == IdRes.menuSortName) {
            appHelper.putBoolean("prefExpenseSortName", !appHelper.getBoolean("prefExpenseSortName"));
            appHelper.putInt(4, "prefExpenseSortType");
            loadDescriptions();
            return true;
        } else if (item.getItemId() == IdRes.menuSortAmount) {
            appHelper.putBoolean("prefExpenseSortAmount", !appHelper.getBoolean("prefExpenseSortAmount"));
            appHelper.putInt(2, "prefExpenseSortType");
            loadDescriptions();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Static nested class that reaches the activity through an explicit field instead of an
     * implicit outer reference.
     */
    private static class DeleteConfirmListener implements ConfirmDialog.OnConfirmListener {
        final DescriptionListActivity activity;

        DeleteConfirmListener(DescriptionListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onConfirm() {
            // Deleting must come before exitActionMode, because exiting empties
            // selectedDescriptions; the reload then rebuilds the list without the removed rows.
            activity.descriptionDao.delete(activity.selectedDescriptions);
            activity.exitActionMode();
            activity.loadDescriptions();
        }
    }

    /**
     * Hides the normal toolbar and the add button, then shows the action toolbar with a cancel
     * icon, a freshly inflated action menu and the zero-count title; callers pick the first entry
     * afterwards.
     */
    public void enterActionMode() {
        if (actionMode) {
            return;
        }
        actionMode = true;
        toolbar.setVisibility(View.GONE);
        actionToolbar.setVisibility(View.VISIBLE);
        addButton.setVisibility(View.GONE);

        actionToolbar.setNavigationIcon(DrawableRes.icCancel);
        actionToolbar.setNavigationOnClickListener(this::onActionModeCancel);
        Menu menu = actionToolbar.getMenu();
        // Clearing first stops the action items from being added again each time action mode is
        // entered.
        menu.clear();
        getMenuInflater().inflate(MenuRes.actionModeMenu, menu);
        actionToolbar.setOnMenuItemClickListener(this::onActionMenuItemClick);
        actionToolbar.setTitle(String.format(resources.getQuantityString(PluralsRes.selectedCount, 0), 0));
    }

    /**
     * Restores the normal toolbar and the add button and empties the selection list. The picked
     * flags on the entries themselves are left as they are, so callers reset them where needed.
     */
    public void exitActionMode() {
        if (!actionMode) {
            return;
        }
        actionMode = false;
        toolbar.setVisibility(View.VISIBLE);
        actionToolbar.setVisibility(View.GONE);
        addButton.setVisibility(View.VISIBLE);
        selectedDescriptions.clear();
    }

    /**
     * Case-insensitive literal substring match on names. Pattern.quote makes characters such as
     * "." or "(" match themselves; a query of "ta" keeps "Tax" and "Data" but not "Rent". Header
     * rows are matched by name like any other entry.
     */
    private void filter(String text) {
        visibleDescriptions.clear();
        // An empty query restores every entry.
        if ("".equals(text)) {
            visibleDescriptions.addAll(allDescriptions);
        } else {
            int flag = Pattern.CASE_INSENSITIVE;
            Pattern pattern = Pattern.compile(Pattern.quote(text), flag);
            for (Description description : allDescriptions) {
                if (pattern.matcher(description.getName()).find()) {
                    visibleDescriptions.add(description);
                }
            }
        }
        refreshList();
    }

    /**
     * Picks every visible entry except headers (data type 1), makes exactly those the selection
     * and redraws every row.
     */
    public void selectAll() {
        List<Description> descriptions = new ArrayList<>();
        for (Description description : visibleDescriptions) {
            if (description.getDataType() == 1) {
                continue;
            }
            description.setPicked(true);
            descriptions.add(description);
        }
        setSelected(descriptions);
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
    }

    /**
     * Builds a new adapter over visibleDescriptions on each call, wires tap and long-press
     * handling, reapplies any saved scroll state and shows the empty view when nothing is visible.
     */
    private void refreshList() {
        adapter = new DescriptionAdapter(visibleDescriptions);
        adapter.setOnItemClickListener(new DescriptionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Description description, int position) {
                if (isActionMode()) {
                    toggleSelected(description, position);
                } else {
                    // Picker mode: hand the tapped name back with RESULT_OK and close.
                    if (1 == actionType) {
                        Intent intent = new Intent();
                        intent.putExtra("name", description.getName());
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        IntentHelper.editDescription(DescriptionListActivity.this, description);

                    }
                }
            }
        });
        adapter.setOnItemLongClickListener(new DescriptionAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(Description description, int position) {
                // The first long press enters action mode and picks the pressed entry in one step;
                // once in action mode, a long press toggles like a tap.
                if (!isActionMode()) {
                    enterActionMode();
                    description.setPicked(true);
                    addSelected(description);
                    adapter.notifyItemChanged(position);
                    DebugLog.log("debug", "onItemLongClick", "create action mode");
                } else {
                    toggleSelected(description, position);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // When listState holds a saved layout-manager state, reapplying it after the adapter swap
        // keeps the previous scroll position.
        if (listState != null) {
            layoutManager.onRestoreInstanceState(listState);
        }
        if (!visibleDescriptions.isEmpty()) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Refetches everything from the DAO and resets the visible list to all entries, which drops
     * any filter. It then decides whether a banner loads and rebuilds the list.
     */
    protected void loadDescriptions() {
        allDescriptions = descriptionDao.fetchAll();
        visibleDescriptions = new ArrayList<>();
        visibleDescriptions.addAll(allDescriptions);
        FrameLayout adContainerView = findViewById(IdRes.adContainer);
        // Premium or ads-removed users get a hidden container; for everyone else, AdPolicy
        // configured with forDays(1L) decides between loading the banner and hiding the container.
        if (!FinanceApp.isPremium() && !FinanceApp.isAdsRemoved()) {
            AdPolicy policy = new AdPolicy(this);
            if (policy.forDays(1L).isAllowed()) {
                String adId = "ca-app-pub-0000000000000000/0000000000";
                // The returned view is kept so that onResume, onPause and onDestroy can resume,
                // pause and destroy it; the visible entry count, formatted by CountFormatter, is
                // also passed to the loader.
                adView = AdLoader.loadBanner(this, adContainerView, adId, CountFormatter.format(this, visibleDescriptions.size()));
            } else {
                adContainerView.setVisibility(View.GONE);
            }
        } else {
            adContainerView.setVisibility(View.GONE);
        }
        refreshList();
    }

    /**
     * Renders a Description list with two kinds of row keyed on getDataType: 1 is a header showing
     * only a name, and any other value is a selectable item whose background follows its picked
     * flag.
     */
    class DescriptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Keeps the list reference it was given, so changes the activity makes to that list appear
         * after a notify call.
         */
        private final List<Description> items;
        private OnItemClickListener clickListener;
        private OnItemLongClickListener longClickListener;

        DescriptionAdapter(List<Description> items) {
            this.items = items;
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.clickListener = listener;
        }

        public void setOnItemLongClickListener(OnItemLongClickListener listener) {
            this.longClickListener = listener;
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        /**
         * The data type doubles as the view type; onCreateViewHolder and onBindViewHolder both
         * branch on 1, and the holder casts hold only while the two tests stay the same.
         */
        @Override
        public int getItemViewType(int position) {
            return items.get(position).getDataType();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Description description = items.get(position);
            if (description.getDataType() == 1) {
                HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
                viewHolder.nameView.setText(description.getName());
            } else {
                ItemViewHolder viewHolder = (ItemViewHolder) holder;
                viewHolder.nameView.setText(description.getName());
                if (description.isPicked()) {
                    holder.itemView.setBackgroundColor(resources.getColor(ColorRes.itemSelected));
                } else {
                    holder.itemView.setBackgroundColor(resources.getColor(ColorRes.itemNormal));
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Only item rows get click and long-click handlers, so headers ignore touches.
            if (viewType == 1) {
                View view = LayoutInflater.from(DescriptionListActivity.this)
                        .inflate(LayoutRes.itemDescriptionHeader, parent, false);
                return new HeaderViewHolder(view);
            } else {
                View view = LayoutInflater.from(DescriptionListActivity.this)
                        .inflate(LayoutRes.itemDescription, parent, false);
                ItemViewHolder holder = new ItemViewHolder(view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            // The position is read from the holder when the click happens rather
                            // than captured at creation, because a recycled holder is rebound to
                            // other positions.
                            Description description = items.get(holder.getAdapterPosition());
                            clickListener.onItemClick(description, holder.getAdapterPosition());
                        }
                    }
                });
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (longClickListener != null) {
                            Description description = items.get(holder.getAdapterPosition());
                            longClickListener.onItemLongClick(description, holder.getAdapterPosition());
                        }
                        // Returning true consumes the long press so that a normal click does not
                        // also fire.
                        return true;
                    }
                });
                return holder;
            }
        }

        /**
         * Both holder types only cache the name TextView, found by the same id in their two
         * layouts.
         */
        private static class ItemViewHolder extends RecyclerView.ViewHolder {
            final TextView nameView;

            ItemViewHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(IdRes.tvName);
            }

        }

        private static class HeaderViewHolder extends RecyclerView.ViewHolder {
            final TextView nameView;

            HeaderViewHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(IdRes.tvName);
            }

        }

        // 定义点击监听器接口
        public interface OnItemClickListener {
            void onItemClick(Description description, int position);
        }

        public interface OnItemLongClickListener {
            void onItemLongClick(Description description, int position);
        }
    }

}
