/*
 * Shows the saved categories in a list split into an income block and an expense block, each under
 * its own header row, and lets the user search, sort, add or pick a category. onResume reloads the
 * categories in the stored sort order into allCategories and a separate shown list. Typing in the
 * search box rebuilds the shown list from allCategories and swaps in a new adapter. The adapter
 * flattens the list into header and category rows, told apart by data type. When the intent's
 * action_type is 1, a tap returns the category as the result; otherwise it opens the category
 * through IntentHelper.openExpenseCategory, which the floating button also calls with no category.
 */
package com.dormevo.time;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dormevo.time.bean.ExpenseCategory;
import com.dormevo.ui.util.ViewUtil;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import text.StringCleaner;
import res.IdRes;
import res.LayoutRes;
import res.MenuRes;
import app.dao.ExpenseCategoryService;
import ads.AdLoader;
import app.billing.AdPolicy;
import app.format.IntentHelper;
import messages.ErrorStringRes;
import labels.TitleStringRes;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExpenseCategoryListActivity extends BaseActivity {

	private ExpenseCategoryService expenseCategoryService;
	private lists.ListHelper amountFormatter;
	/**
	 * Every category from the last load, in the stored sort order; each search starts again from
	 * this list.
	 */
	private List<ExpenseCategory> allCategories;
	/**
	 * Rows currently shown; replaced on each load, then cleared and refilled on each search.
	 */
	private List<ExpenseCategory> filteredCategories;
	/**
	 * Read from the action_type extra, defaulting to 0; the value 1 makes row taps return the
	 * category to the caller instead of opening it.
	 */
	private int actionType;
	private SearchView searchView;
	/**
	 * Stays null when no banner is loaded, which is why the lifecycle methods check it before
	 * pausing, resuming or destroying.
	 */
	private AdView adView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.initContentView(savedInstanceState, LayoutRes.activity_expense_category_list);
		setTitle(TitleStringRes.title_expense_category);
		Intent intent = getIntent();
		actionType = intent.getIntExtra("action_type", 0);

		FrameLayout adFrame = findViewById(IdRes.adContainer);
		// The banner loads only when the app is neither the paid version nor ad free and AdPolicy
		// with an interval of 1L reports it is due; otherwise the container is hidden so it takes
		// no space.
		if (!FinanceApp.isPaidVersion() && !FinanceApp.isAdFree()
				&& new AdPolicy(this).setInterval(1L).isDue()) {
			adView = AdLoader.loadBanner(this, adFrame, "");

		} else {
			adFrame.setVisibility(View.GONE);
		}
		expenseCategoryService = new ExpenseCategoryService(this);
		amountFormatter = new lists.ListHelper(this);
		ViewUtil.applyInsets(findViewById(IdRes.contentLayout));
		initRecyclerView();
		FloatingActionButton fab = findViewById(IdRes.fab);
		fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passing null opens the category screen without an existing category.
				IntentHelper.openExpenseCategory(ExpenseCategoryListActivity.this, null);
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(MenuRes.menu_search_sort, menu);
		searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(IdRes.menuSearch));
		searchView.setQueryHint(getString(ErrorStringRes.search_hint));
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				// Submitting is consumed with no extra work, since filtering already runs on every
				// text change.
				return true;
			}

			@Override
			public boolean onQueryTextChange(String query) {
				filterCategories(query);
				return true;
			}
		});
		return super.onCreateOptionsMenu(menu);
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
		if (item.getItemId() == IdRes.menuSortName) {
			// Each tap flips that sort's direction flag, so tapping name sort while its flag is
			// false sets it to true and loadCategories then orders by name desc.
			appHelper.putBoolean(
					"prefExpenseSortName",
					!appHelper.getBoolean("prefExpenseSortName"));
			// loadCategories treats any sort type other than 2 as name ordering, so 4 here selects
			// name.
			appHelper.putInt(4, "prefExpenseSortType");
			loadCategories();
			return true;
		} else if (item.getItemId() == IdRes.menuSortAmount) {
			appHelper.putBoolean(
					"prefExpenseSortAmount",
					!appHelper.getBoolean("prefExpenseSortAmount"));
			appHelper.putInt(2, "prefExpenseSortType");
			loadCategories();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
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
		if (searchView != null) {
			// The search box is collapsed on return to match loadCategories, which resets the
			// shown rows to the full list.
			searchView.onActionViewCollapsed();
		}
		loadCategories();
		super.onResume();
	}

	/**
	 * Filter categories by query text.
	 *
	 * @param query the partial string used to filter
	 */
	private void filterCategories(String query) {
		// Relies on loadCategories, run from onResume, having created both lists; the shown list
		// is cleared in place and rebuilt from allCategories each time, so both narrowing and
		// widening the query work.
		filteredCategories.clear();
		if ("".equals(query)) {
			filteredCategories.addAll(allCategories);
		} else {
			// Pattern.quote makes the query match literally and CASE_INSENSITIVE ignores case, so
			// a query of a.b finds a name containing A.B anywhere but not one containing axb.
			Pattern pattern = Pattern.compile(Pattern.quote(query),
					Pattern.CASE_INSENSITIVE);
			for (ExpenseCategory category : allCategories) {
				Matcher matcher = pattern.matcher(category.getName());
				if (matcher.find()) {
					filteredCategories.add(category);
				}
			}
		}
		// A fresh adapter recomputes the header rows for the filtered set, so a type with no
		// matches loses its header.
		recyclerView.setAdapter(new ExpenseCategoryAdapter(filteredCategories));
		if (!filteredCategories.isEmpty()) {
			emptyView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	protected void loadCategories() {
		String sort;
		// All four sort strings lead with type, then order by amount or name in the direction of
		// the matching toggle; for example, sort type 2 with prefExpenseSortAmount true gives
		// type, amount desc.
		if (appHelper.getInt("prefExpenseSortType") == 2) {
			if (appHelper.getBoolean("prefExpenseSortAmount")) {
				sort = "type, amount desc";
			} else {
				sort = "type, amount asc";
			}
		} else {
			if (appHelper.getBoolean("prefExpenseSortName")) {
				sort = "type, name desc";
			} else {
				sort = "type, name asc";
			}
		}

		allCategories = expenseCategoryService.getCategories(sort);
		// A separate list keeps allCategories intact when filtering clears filteredCategories.
		filteredCategories = new ArrayList<>();
		filteredCategories.addAll(allCategories);
		if (!filteredCategories.isEmpty()) {
			emptyView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}
		recyclerView.setAdapter(new ExpenseCategoryAdapter(filteredCategories));
		// Reapplying the saved list state after the adapter swap keeps the scroll position.
		if (listState != null) {
			layoutManager.onRestoreInstanceState(listState);
		}
	}

	/**
	 * Turns the category list into display rows: data type 1 marks a header and 0 a category, and
	 * getItemViewType passes that value on so onCreateViewHolder picks the matching layout.
	 */
	class ExpenseCategoryAdapter
			extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		private final List<ExpenseCategory> items;

		@Override
		public int getItemCount() {
			return items.size();
		}

		@Override
		public int getItemViewType(int position) {
			return items.get(position).getDataType();
		}

		ExpenseCategoryAdapter(List<ExpenseCategory> categories) {
			items = new ArrayList<>();

			// A header row is inserted before the first category of each type
			boolean income = false;
			// Each flag allows at most one header per type; a header covers a type's whole block
			// only when the input keeps each type together, as the type-first sort strings
			// request.
			boolean expense = false;
			for (ExpenseCategory c : categories) {
				// Type 0 gets the income title and type 1 the expense title; a category of any
				// other type gets no header.
				if (!income && c.getType() == 0) {
					ExpenseCategory filterHeader = new ExpenseCategory();
					filterHeader.setDataType(1);
					filterHeader.setType(c.getType());
					filterHeader.setName(resources.getString(TitleStringRes.income));
					items.add(filterHeader);
					income = true;
				} else if (!expense && c.getType() == 1) {
					ExpenseCategory filterHeader = new ExpenseCategory();
					filterHeader.setDataType(1);
					filterHeader.setType(c.getType());
					filterHeader.setName(resources.getString(TitleStringRes.expense));
					items.add(filterHeader);
					expense = true;
				}

				// Each category is added as a clone marked data type 0, after its header if one
				// was just added.
				ExpenseCategory filter = c.clone();
				filter.setDataType(0);
				items.add(filter);
			}
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			ExpenseCategory c = items.get(position);
			if (c.getDataType() == 1) {
				HeaderViewHolder itemHolder = (HeaderViewHolder) holder;
				itemHolder.titleView.setText(c.getName());
			} else {
				CategoryViewHolder itemHolder = (CategoryViewHolder) holder;
				itemHolder.nameView.setText(c.getName());
				String amount;
				// Amount type 2 shows the number inside the rate format string, type 1 shows the
				// number followed by %, and any other type shows currency; expense rows (type 1)
				// then get a leading minus, so an expense with amount type 1 reads as a minus, the
				// number, then %.
				if (c.getAmountType() == 2) {
					amount = String.format(
							resources.getString(ErrorStringRes.rate_format),
							amountFormatter.formatNumber(c.getAmount()));
				} else if (c.getAmountType() == 1) {
					amount = StringCleaner.format(c.getAmount());
					amount = amount + "%";
				} else {
					amount = amountFormatter.formatCurrency(c.getAmount());
				}
				if (c.getType() == 1) {
					amount = "-" + amount;
				}
				itemHolder.amountView.setText(amount);
			}
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
																		 int viewType) {

			if (viewType == 1) {
				View view = LayoutInflater.from(
						ExpenseCategoryListActivity.this)
						.inflate(LayoutRes.adapter_list_header, parent, false);
				return new HeaderViewHolder(view);
			} else {
				View view = LayoutInflater.from(
						ExpenseCategoryListActivity.this)
						.inflate(LayoutRes.adapter_expense_category, parent, false);
				final RecyclerView.ViewHolder holder = new CategoryViewHolder(
						view);
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The position indexes items, which includes header rows, so the lookup
						// uses this adapter's list and not filteredCategories; header rows get no
						// click listener.
						ExpenseCategory category = items
								.get(holder.getAdapterPosition());
						// When opened for picking, return the chosen category
						if (1 == actionType) {
							Intent intent = new Intent();
							// The category goes back under the bean extra with RESULT_OK, and the
							// screen closes.
							intent.putExtra("bean", category);
							setResult(Activity.RESULT_OK, intent);
							finish();
						} else {
							IntentHelper.openExpenseCategory(ExpenseCategoryListActivity.this, category);
						}
					}
				});
				return holder;
			}
		}

		private static class CategoryViewHolder extends RecyclerView.ViewHolder {

			final TextView nameView;
			final TextView amountView;

			CategoryViewHolder(View itemView) {
				super(itemView);
				nameView = itemView.findViewById(IdRes.tvName);
				amountView = itemView.findViewById(IdRes.tvValue);
			}

		}

		/**
		 * Header rows reuse the tvName id for their title.
		 */
		private static class HeaderViewHolder extends RecyclerView.ViewHolder {

			final TextView titleView;

			HeaderViewHolder(View view) {
				super(view);
				titleView = view.findViewById(IdRes.tvName);
			}
		}
	}

}
