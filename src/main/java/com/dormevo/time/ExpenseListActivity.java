/*
 * Lists the saved expense and deduction categories, with a header row before each group, a name
 * search and two sort toggles. Each onResume calls loadExpenses, including the return from
 * ExpenseAddActivity after its add button starts it. loadExpenses builds a sort clause from
 * preferences, runs ExpenseCategoryLoadTask, then reads expenseManager.categories into expenses
 * and a separate filteredExpenses copy. Typing in the search view rebuilds filteredExpenses from
 * expenses on every change. Both paths install a new ExpenseAdapter and toggle the empty view. The
 * adapter turns the list into header and item rows, and row clicks go to
 * ExpenseCategoryClickListener.
 */
package com.dormevo.time;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.dormevo.time.bean.ExpenseCategory;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.currency.CurrencyFormatter;
import app.dao.ExpenseCategoryLoadTask;
import app.dao.ExpenseCategoryService;
import app.export.PreferenceStore;
import app.format.NumberFormatUtils;
import text.StringHelper;
import app.prefs.PrefsHelper;

import app.activity.BaseActivity2;

/**
 * Activity contains af RecyclerView that shows a list of expenses.
 */
public class ExpenseListActivity extends BaseActivity2 {

    /**
     * Used when the intent carries no action_type extra.
     */
    public static final int DEFAULT_ACTION_TYPE = 0;
    public SearchView searchView;
    public TextView emptyView;
    public ExpenseCategoryService expenseManager;
    public PreferenceStore prefs;
    public int actionType;
    /**
     * Full list from the last load; the search filter always starts again from it.
     */
    public List<ExpenseCategory> expenses;
    /**
     * The rows currently shown: either all of expenses or only those matching the search text.
     */
    public ArrayList filteredExpenses;
    public RecyclerView recyclerView;

    /**
     * Load expense from database.
     */
    public final void loadExpenses() {
        // Sort type 2 sorts by amount; any other stored value, including the 4 that the name menu
        // writes, sorts by name. For example, type 2 with prefExpenseSortAmount true gives "type,
        // amount desc". Putting type first keeps each type's rows together, which the adapter
        // needs because it adds only one header per type.
        String sortBy;
        if (prefs.getIntPref("prefExpenseSortType") == 2) {
            boolean isAsc = prefs.getBooleanPref("prefExpenseSortAmount");
            sortBy = isAsc ? "type, amount desc" : "type, amount asc";
        } else {
            boolean isAsc = prefs.getBooleanPref("prefExpenseSortName");
            sortBy = isAsc ? "type, name desc" : "type, name asc";
        }
        new ExpenseCategoryLoadTask(expenseManager, sortBy).execute();
        // The list is read from the service after the load task has been started.
        expenses = expenseManager.categories;
        // A separate list, so that the search's clear() never empties expenses or the service's
        // list.
        filteredExpenses = new ArrayList<>();
        filteredExpenses.addAll(expenses);

        if (filteredExpenses.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        // A new adapter is installed on every load rather than updating the old one.
        recyclerView.setAdapter(new ExpenseAdapter(filteredExpenses));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onBackPressed() {
        // Leaving by back always reports RESULT_CANCELED to the caller.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expense_list);
        setTitle(R.string.prefExpenseDeductionTitle);

        Intent intent = getIntent();
        actionType = intent.getIntExtra("action_type", DEFAULT_ACTION_TYPE);

        // ADS
        AdView adView = (AdView) findViewById(R.id.adView);
        if (FinanceApp.isLicensed() || FinanceApp.isAdFree()) {
            adView.setVisibility(View.GONE);
        } else {
            SharedPreferences sharedPref
                    = getSharedPreferences("appInstall_prefs", android.content.Context.MODE_PRIVATE);
            Long firstlaunch = sharedPref.getLong("date_firstlaunch", 0);
            if (firstlaunch == 0) {
                firstlaunch = System.currentTimeMillis();
                PrefsHelper.saveLong(firstlaunch, sharedPref.edit(), "date_firstlaunch");
            }
            com.google.android.gms.internal.measurement.a_2.b(firstlaunch, adView);
        }

        expenseManager = new ExpenseCategoryService(this);
        prefs = new PreferenceStore(this);

        recyclerView = findViewById(R.id.recyclerView);
        // Rows are stacked vertically with a divider between them.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        emptyView = findViewById(R.id.emptyView);

        FloatingActionButton fab = findViewById(R.id.fabAdd);
        // Starts the add screen with no action_type, so it opens in create mode; the list is
        // refreshed by onResume on return.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.setClass(ExpenseListActivity.this, ExpenseAddActivity.class);
                ExpenseListActivity.this.startActivity(i);
            }
        });
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.expense_category, menu);
        MenuItem searchItem = menu.findItem(R.id.menuSearch);
        searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint(getString(R.string.menuSearch));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String searchText) {
                // Each change rebuilds the filter from the full list, so deleting characters
                // widens the result again; empty text restores every row.
                filteredExpenses.clear();
                if ("".equals(searchText)) {
                    filteredExpenses.addAll(expenses);
                } else {
                    // The text is quoted, so input such as "a.b" or "(" is matched literally, and
                    // matching ignores case: "FOO" matches "Food". The match can fall anywhere in
                    // the name.
                    Pattern pattern = Pattern.compile(Pattern.quote(searchText), Pattern.CASE_INSENSITIVE);
                    for (ExpenseCategory expense : expenses) {
                        Matcher m = pattern.matcher(expense.getName());
                        if (!m.find()) {
                            continue;
                        }
                        filteredExpenses.add(expense);
                    }
                }
                recyclerView.setAdapter(new ExpenseAdapter(filteredExpenses));

                if (filteredExpenses.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting does nothing more, because filtering already happened while typing.
                return true;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Each tap flips the stored direction for that sort, records which sort is active, then
        // reloads the list.
        if (item.getItemId() == R.id.menuSortName) {
            prefs.putBooleanPref("prefExpenseSortName", !prefs.getBooleanPref("prefExpenseSortName"));
            prefs.putIntPref(4, "prefExpenseSortType");
            loadExpenses();
            return true;
        } else if (item.getItemId() == R.id.menuSortAmount) {
            prefs.putBooleanPref("prefExpenseSortAmount", !prefs.getBooleanPref("prefExpenseSortAmount"));
            prefs.putIntPref(2, "prefExpenseSortType");
            loadExpenses();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onResume() {
        super.onResume();
        // The search view exists only after the options menu is created; collapsing it resets the
        // search before the full list is reloaded.
        if (searchView != null) {
            searchView.onActionViewCollapsed();
        }
        loadExpenses();
    }


    public final class ExpenseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * These values are stored in each row's data type and returned as the RecyclerView view
         * type.
         */
        private static final int TYPE_HEADER = 1;
        private static final int TYPE_ITEM = 0;
        public final ExpenseListActivity activity = ExpenseListActivity.this;
        public final ArrayList items = new ArrayList<>();
        public final CurrencyFormatter amountFormatter;

        /**
         * Walks the sorted list and inserts a header before the first type 0 row and the first
         * type 1 row; rows of any other type get no header. For example [E1(0), E2(0), D1(1)]
         * becomes [Expense header, E1, E2, Deduction header, D1], five rows.
         */
        public ExpenseAdapter(List<ExpenseCategory> expenses) {
            amountFormatter = new CurrencyFormatter(ExpenseListActivity.this);
            boolean hasExpense = false;
            boolean hasDeduction = false;
            for (ExpenseCategory expense : expenses) {
                if (!hasExpense && expense.getType() == 0) {
                    hasExpense = true;
                    ExpenseCategory parent = new ExpenseCategory();
                    parent.setDataType(TYPE_HEADER);
                    parent.setType(expense.getType());
                    parent.setName(resources.getString(R.string.lbExpense));
                    items.add(parent);
                } else if (!hasDeduction && expense.getType() == 1) {
                    hasDeduction = true;
                    ExpenseCategory parent = new ExpenseCategory();
                    parent.setDataType(TYPE_HEADER);
                    parent.setType(expense.getType());
                    parent.setName(resources.getString(R.string.deduction));
                    items.add(parent);
                }
                // The row is built from expense.clone() and tagged as an item.
                ExpenseCategory item = expense.clone();
                item.setDataType(TYPE_ITEM);
                items.add(item);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The view type is the data type set in the constructor, so headers and items get
            // different layouts.
            ExpenseCategory category = (ExpenseCategory) items.get(position);
            return category.getDataType();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            if (viewType == TYPE_HEADER) {
                View adapterView = LayoutInflater.from(ExpenseListActivity.this).inflate(R.layout.adapter_list_header, parent, false);
                holder = new HeaderViewHolder(adapterView);
            } else {
                View adapterView = LayoutInflater.from(ExpenseListActivity.this).inflate(R.layout.adapter_expense_list_item, parent, false);
                holder = new ItemViewHolder(adapterView);
                // Only item rows get a click listener; the listener receives this adapter and the
                // row's holder.
                adapterView.setOnClickListener(new ExpenseCategoryClickListener(this, (ItemViewHolder) holder));
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ExpenseCategory expense = (ExpenseCategory) items.get(position);
            if (expense.getDataType() == TYPE_HEADER) {
                HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
                headerHolder.titleView.setText(expense.getName());
            } else {
                ItemViewHolder vh = (ItemViewHolder) holder;
                vh.nameView.setText(expense.getName());
                int amountType = expense.getAmountType();
                String amountStr;
                // Unit-price rows put the currency amount into the lbUnitPrice format string,
                // percent rows show two decimals followed by "%", and every other amount type
                // shows a currency amount.
                if (amountType == 2) {
                    amountStr = String.format(resources.getString(R.string.lbUnitPrice), amountFormatter.format(expense.getAmount()));
                } else if (expense.getAmountType() == 1) {
                    amountStr = NumberFormatUtils.formatWithDigits(2, expense.getAmount()) + "%";
                } else {
                    amountStr = amountFormatter.format(expense.getAmount());
                }
                // Deductions get a leading "-" whatever their amount type.
                if (expense.getType() == 1) {
                    amountStr = StringHelper.concat("-", amountStr);
                }
                vh.priceView.setText(amountStr);
            }
        }

        public final class ItemViewHolder extends RecyclerView.ViewHolder {
            public final TextView nameView, priceView;

            public ItemViewHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.tvName);
                priceView = itemView.findViewById(R.id.tvPrice);
            }
        }

        /**
         * Header rows read their title from the tvName view of the header layout.
         */
        public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
            public final TextView titleView;

            public HeaderViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.tvName);
            }
        }
    }
}
