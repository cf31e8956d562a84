/*
 * Lists expense categories, either to return one to a calling screen or to open one for editing.
 * onCreate reads the action type and wires up the list. onResume starts a category load, takes the
 * service's list into the categories field, shows or hides the empty view, and installs a new
 * adapter. The adapter and onItemClick both index that same list by position. The options menu
 * opens the add screen, and back closes with RESULT_CANCELED.
 */
package com.dormevo.time;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import adapter.BaseListAdapter;

import app.dao.ExpenseCategoryLoadTask;
import app.dao.ExpenseCategoryService;
import app.util.DurationFormatter;

import com.dormevo.finance.library.BaseActivity;
import com.dormevo.time.bean.ExpenseCategory;

import java.util.List;

/**
 * Expense category show activity.
 * 
 */
public class ExpenseCategoryActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	/**
	 * Replaced on every onResume; adapter positions and onItemClick positions refer to this list,
	 * so it must not be swapped without setting a new adapter.
	 */
	public List<ExpenseCategory> categories;
	public ListView listView;
	public TextView emptyView;
	/**
	 * Taken from the "action_type" extra, 0 when absent; only the value 4 turns a click into a
	 * selection returned to the caller.
	 */
	public int actionType;
	public ExpenseCategoryService categoryManager;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.field_list);
		setTitle(R.string.prefExpenseDeductionTitle);
		Intent intent = getIntent();
		actionType = intent.getIntExtra("action_type", 0);
		categoryManager = new ExpenseCategoryService(this);
		listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(this);
		emptyView = (TextView) findViewById(R.id.emptyView);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.add, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menuAdd:
			Intent intent = new Intent();
			intent.setClass(ExpenseCategoryActivity.this, ExpenseCategoryAddActivity.class);
			startActivity(intent);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * This method is called on clicking back button.
	 */
	@Override
	public void onBackPressed() {
		// Back always reports RESULT_CANCELED, so a caller waiting for a selection receives no
		// "expenseCategory" extra.
		setResult(RESULT_CANCELED);
		finish();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onResume(){
		super.onResume();
		// The load task gets a null second argument, and the list is read from the service right
		// after the task starts.
		new ExpenseCategoryLoadTask(categoryManager, null).execute();
		categories = categoryManager.categories;
		if (categories.size() > 0) {
			this.emptyView.setVisibility(View.GONE);
		} else {
			this.emptyView.setVisibility(View.VISIBLE);
		}

		// A fresh adapter on each resume makes the list show categories added or edited on the
		// screens this activity starts.
		listView.setAdapter(new CategoryAdapter(this));
	}

	/**
	 * onItemClick listener, when item is clicked, either return the category
	 * to the caller or call the ExpenseCategoryAddActivity to edit this item.
	 * 
	 * @param parent
	 *            adapter view
	 * @param view
	 *            the view of clicked item
	 * @param position
	 *            the position of the clicked item.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ExpenseCategory category = categories.get(position);
		// Example: opened with action_type 4, tapping position 2 returns categories.get(2) under
		// "expenseCategory" with RESULT_OK and closes; any other action type opens the add screen
		// with action_type 2 and the tapped category.
		if (4 == actionType) {
			Intent intent = new Intent();
			intent.putExtra("expenseCategory", category);
			this.setResult(RESULT_OK, intent);
			finish();
		} else {
			// edit existing category
			Intent intent = new Intent();
			intent.setClass(ExpenseCategoryActivity.this, ExpenseCategoryAddActivity.class);
			intent.putExtra("action_type", 2);
			intent.putExtra("expenseCategory", category);
			startActivity(intent);
		}

	}

	/**
	 * This adapter holds expense categories.
	 */
    public class CategoryAdapter extends BaseListAdapter {

        public CategoryAdapter(Context context) {
            super(context);
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public Object getItem(int position) {
            return categories.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are just list positions, not category identifiers.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // Rows are recycled; the holder stored in the tag means findViewById runs only when a
            // row is first inflated.
            if (convertView == null) {
                // This a new view we inflate the new layout
                holder = new ViewHolder();
                // Inflate the view
                convertView = inflater.inflate(R.layout.project_list_item, parent, false);
                // Get the two text view from the field object
                holder.nameText = (TextView) convertView.findViewById(R.id.tvName);
                holder.priceText = (TextView) convertView.findViewById(R.id.tvPrice);
                // Store into the tag
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Assign values to the views
            ExpenseCategory category = categories.get(position);
            holder.nameText.setText(category.getName());
            String amount = "";
            // Amount type 1 shows the amount through formatPercent followed by "%"; every other
            // amount type goes through amountFormat.
            if (category.getAmountType() == 1) {
                amount = DurationFormatter.formatPercent(category.getAmount()) + "%";
            } else {
                amount = amountFormat.format(category
                        .getAmount());
                holder.priceText.setText(amount);
            }
            // Type 1 prefixes a minus sign to either form, so a type 1 percentage category shows
            // as "-" + formatted value + "%".
            if (category.getType() == 1) {
                amount = "-" + amount;
            }
            holder.priceText.setText(amount);

            return convertView;
        }

        public class ViewHolder {
            public TextView nameText;
            public TextView priceText;
        }

    }

}
