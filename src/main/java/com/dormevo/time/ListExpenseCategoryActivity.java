/*
 * Lists expense and deduction categories under section headers with their formatted amounts,
 * searchable by name, where a row is either opened for editing or returned to a calling screen.
 * reloadData builds an ordering string from the stored sort preferences, loads the categories with
 * it, resets filteredCategories to all of them and installs a new CategoryAdapter. The search
 * listener refills filteredCategories and installs another adapter. Each CategoryAdapter copies
 * its input and inserts header rows, so headers exist only inside the adapter, never in categories
 * or filteredCategories. The sort menu items flip stored direction flags and reload.
 */
package com.dormevo.time;

import ads_mobile_sdk.dh;
import ads_mobile_sdk.hg;
import ads_mobile_sdk.o2_2;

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

import com.dormevo.time.bean.ExpenseCategory;
import com.dormevo.ui.util.LayoutUtils;
import com.dormevo.ui.util.ViewAccessibilityUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.callbacks.BaseListActivity;

import app.data.ExpenseCategoryDataStore;
import app.data.ExpenseCategoryListLoader;

import app.task.AsyncTaskRunner;

import app.util.DurationFormatter;
import app.currency.CurrencyFormatter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Fields used here but not declared, such as dataHelper, listAdapter, resources, recyclerView and
 * emptyView, are inherited from the base list activity.
 */
public class ListExpenseCategoryActivity extends BaseListActivity {

    public ExpenseCategoryDataStore repository;
    public List<ExpenseCategory> categories;
    /**
     * Matching categories without headers; each new adapter rebuilds its own header-bearing copy
     * from it.
     */
    public ArrayList filteredCategories;
    /**
     * Read from the "action_type" extra, 0 when absent; 1 makes a row click return the category to
     * the caller.
     */
    public int actionType;
    public SearchView searchView;

    public ListExpenseCategoryActivity() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.initHelpers(R.layout.activity_expense_category_list, savedInstanceState);
        this.setTitle(R.string.prefExpenseDeductionTitle);
        this.actionType = this.getIntent().getIntExtra("action_type", 0);
        this.repository = new ExpenseCategoryDataStore(this);
        ViewAccessibilityUtils.applyAlternateDelegate(this.findViewById(R.id.layout_root));
        // Must run before reloadData, which attaches the adapter to the recycler view.
        this.setupRecyclerView();
        ((FloatingActionButton)this.findViewById(R.id.fabAdd)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // A null category opens the editor to create a new one.
                IntentNavigator.launchAddExpenseCategoryForResult(ListExpenseCategoryActivity.this, ListExpenseCategoryActivity.this.resultLauncher, (ExpenseCategory)null);
            }
        });
        this.reloadData();
    }

    @Override
    public final void reloadData() {
        String orderBy;
        // Sort type 2 selects amount ordering and any other stored value selects name ordering;
        // type always comes first so rows stay grouped by type, for example a true amount flag
        // gives "type, amount desc".
        if (this.dataHelper.getPrefInt("prefExpenseSortType") == 2) {
            if (this.dataHelper.getFlag("prefExpenseSortAmount")) {
                orderBy = "type, amount desc";
            } else {
                orderBy = "type, amount asc";
            }
        } else if (this.dataHelper.getFlag("prefExpenseSortName")) {
            orderBy = "type, name desc";
        } else {
            orderBy = "type, name asc";
        }

        // The loader receives the repository and the chosen ordering, and its result is cast to a
        // List and used at once.
        this.categories = (List) AsyncTaskRunner.execute(new ExpenseCategoryListLoader(this.repository, orderBy));
        // Starting from every loaded row means an earlier search no longer narrows the rows after
        // a reload.
        this.filteredCategories = new ArrayList();
        this.filteredCategories.addAll(this.categories);
        FrameLayout adContainerView = (FrameLayout)this.findViewById(R.id.adContainerView);
        // Either purchase flag hides the ad container (8 is View.GONE) and skips the ad request.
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
            String adId = "ca-app-pub-0000000000000000/0000000002";
            // The container, the ad unit ID and a value derived from the number of visible
            // categories are passed to showEmptyState.
            this.showEmptyState(adContainerView, adId, dh.e(this, this.filteredCategories.size()));
        }

        // Counted before headers are added, so the empty view shows only when no category matches.
        if (!this.filteredCategories.isEmpty()) {
            emptyView.setVisibility(8);
        } else {
            emptyView.setVisibility(0);
        }

        // The adapter is rebuilt so headers are recomputed, and the saved scroll state is then
        // applied once and cleared.
        recyclerView.setAdapter(new CategoryAdapter(this.filteredCategories));
        LayoutUtils.restoreLayoutState(this.layoutManager, this.scrollState);
        this.scrollState = null;
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.expense_category, menu);
        this.searchView = (SearchView) menu.findItem(R.id.menuSearch).getActionView();
        this.searchView.setQueryHint(this.getString(R.string.menuSearch));
        this.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public final boolean onQueryTextChange(String newText) {
                ListExpenseCategoryActivity.this.filteredCategories.clear();
                if ("".equals(newText)) {
                    ListExpenseCategoryActivity.this.filteredCategories.addAll(ListExpenseCategoryActivity.this.categories);
                } else {
                    // The query is literal and case-insensitive (flag 2) and may match anywhere in
                    // the name, so "ren" finds "Rent" and "Parental leave".
                    Pattern pattern = Pattern.compile(Pattern.quote(newText), 2);
                    for (ExpenseCategory category : ListExpenseCategoryActivity.this.categories) {
                        if (pattern.matcher(category.getName()).find()) {
                            ListExpenseCategoryActivity.this.filteredCategories.add(category);
                        }
                    }
                }

                // A fresh adapter recomputes headers for the filtered set; if only deductions
                // match, only the deduction header appears.
                ListExpenseCategoryActivity.this.recyclerView.setAdapter(new CategoryAdapter(ListExpenseCategoryActivity.this.filteredCategories));
                if (!ListExpenseCategoryActivity.this.filteredCategories.isEmpty()) {
                    ListExpenseCategoryActivity.this.emptyView.setVisibility(8);
                } else {
                    ListExpenseCategoryActivity.this.emptyView.setVisibility(0);
                }

                return true;
            }

            @Override
            public final boolean onQueryTextSubmit(String query) {
                // Submitting needs no work because filtering already ran on each text change.
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Each sort item flips its direction flag, stores its type (4 for name, 2 for amount) and
        // reloads, which rebuilds the ordering string from those values.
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
        // Collapses an expanded search view back to its icon; the null check covers a resume
        // before the menu exists.
        if (this.searchView != null && !this.searchView.isIconified()) {
            this.searchView.onActionViewCollapsed();
        }
        super.onResume();
    }

    public final class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Holds headers plus cloned categories, so adapter positions index this list, not
         * filteredCategories.
         */
        public final ArrayList items = new ArrayList<>();

        // Copies the categories and inserts a header row before the first expense and the first deduction
        public CategoryAdapter(ArrayList list) {
            // Each flag lets its header be added once; this relies on the input being grouped by
            // type, as the ordering string ensures.
            boolean hasExpense = false;
            boolean hasDeduction = false;

            for (Object item : list) {
                ExpenseCategory category = (ExpenseCategory)item;
                // For input E1, E2 (type 0) and D1 (type 1) the items become: expense header, E1,
                // E2, deduction header, D1, five rows in all.
                if (!hasExpense && category.getType() == 0) {
                    ExpenseCategory header = new ExpenseCategory();
                    header.setDataType(1);
                    header.setType(category.getType());
                    header.setName(ListExpenseCategoryActivity.this.resources.getString(R.string.lbExpense));
                    this.items.add(header);
                    hasExpense = true;
                } else if (!hasDeduction && category.getType() == 1) {
                    ExpenseCategory header = new ExpenseCategory();
                    header.setDataType(1);
                    header.setType(category.getType());
                    header.setName(ListExpenseCategoryActivity.this.resources.getString(R.string.deduction));
                    this.items.add(header);
                    hasDeduction = true;
                }

                // Cloning lets the row be marked as data type 0 without changing the objects held
                // in categories.
                ExpenseCategory cat = category.clone();
                cat.setDataType(0);
                this.items.add(cat);
            }
        }

        @Override
        public final int getItemCount() {
            return this.items.size();
        }

        @Override
        public final int getItemViewType(int position) {
            // Data type 1 marks a header row and any other value a category row, and it is passed
            // on as the view type.
            return ((ExpenseCategory)this.items.get(position)).getDataType();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ExpenseCategory category = (ExpenseCategory)this.items.get(position);
            if (category.getDataType() == 1) {
                ((HeaderViewHolder)holder).nameView.setText(category.getName());
            } else {
                // Amount type 2 is a unit price, type 1 a percentage, and any other type is a
                // plain amount formatted by listAdapter.
                CategoryViewHolder categoryHolder = (CategoryViewHolder)holder;
                String price;
                categoryHolder.nameView.setText(category.getName());
                if (category.getAmountType() == 2) {
                    String unitPrice = ListExpenseCategoryActivity.this.resources.getString(R.string.lbUnitPrice);
                    CurrencyFormatter formatter = ListExpenseCategoryActivity.this.listAdapter;
                    double amount = category.getAmount();
                    // BigDecimal.valueOf keeps the amount's decimal digits, so with 2 configured
                    // places 1.2345 has scale 4 and uses 3 digits, while 1.5 has scale 1 and uses
                    // 2.
                    int scale = BigDecimal.valueOf(amount).scale();
                    int decimalPlaces = formatter.decimalPlaces;
                    // Amounts more precise than the configured places are shown with three decimals
                    int digits = scale > decimalPlaces ? 3 : decimalPlaces;
                    // The formatted amount fills the placeholder in the unit price string
                    // resource.
                    price = String.format(unitPrice, CurrencyFormatter.format(amount, formatter.currencySign, formatter.formatType, digits));
                } else if (category.getAmountType() == 1) {
                    // Percentages are formatted with 2 as the second argument and get a trailing
                    // '%'.
                    price = DurationFormatter.formatNumber(category.getAmount(), 2) + '%';
                } else {
                    price = ListExpenseCategoryActivity.this.listAdapter.format(category.getAmount());
                }

                // Only deduction rows, type 1, pass through the extra step with "-" below.
                if (category.getType() == 1) {
                    price = o2_2.a("-", price);
                }

                categoryHolder.priceView.setText(price);
            }

        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Header rows get no click listener, so only category rows react to taps.
            if (viewType == 1) {
                View headerView = LayoutInflater.from(ListExpenseCategoryActivity.this).inflate(R.layout.adapter_list_header, parent, false);
                return new HeaderViewHolder(headerView);
            } else {
                View v = LayoutInflater.from(ListExpenseCategoryActivity.this).inflate(R.layout.adapter_expense_list, parent, false);
                final CategoryViewHolder holder = new CategoryViewHolder(v);
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        // A position of -1 (NO_POSITION) means the row is being removed or the
                        // layout is pending, so the click is ignored.
                        int pos = holder.getAdapterPosition();
                        if (pos != -1) {
                            ExpenseCategory category = (ExpenseCategory)CategoryAdapter.this.items.get(pos);
                            // With action type 1 the clicked item, which is the adapter's clone,
                            // is returned as the "bean" extra with RESULT_OK (-1); otherwise the
                            // editor opens for it.
                            if (1 == ListExpenseCategoryActivity.this.actionType) {
                                Intent data = new Intent();
                                data.putExtra("bean", category);
                                ListExpenseCategoryActivity.this.setResult(-1, data);
                                ListExpenseCategoryActivity.this.finish();
                            } else {
                                IntentNavigator.launchAddExpenseCategoryForResult(ListExpenseCategoryActivity.this, ListExpenseCategoryActivity.this.resultLauncher, category);
                            }

                        }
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
         * Category rows carry both a name and a formatted price view, while header rows only have
         * the name.
         */
        public static final class CategoryViewHolder extends RecyclerView.ViewHolder {
            public final TextView nameView;
            public final TextView priceView;

            public CategoryViewHolder(View v) {
                super(v);
                this.nameView = (TextView)v.findViewById(R.id.tvName);
                this.priceView = (TextView)v.findViewById(R.id.tvPrice);
            }
        }
    }
}
