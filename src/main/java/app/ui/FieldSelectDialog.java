/*
 * Shows a searchable, multi-select list of Field objects in a ConfirmDialog and hands the checked
 * names to the result listener as one string. The constructor pre-checks fields named in the
 * incoming selection and builds the dialog around a search view and a list. It hooks the search
 * view to SearchQueryListener, which drives FieldAdapter's filter. Checked state lives on the
 * Field objects themselves, which the full and filtered lists share, so ticks survive filtering.
 * onNeutral clears every tick and onConfirm collects them; the Field objects passed in are changed
 * in place.
 */
package app.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import app.dialog.ConfirmDialog;
import text.NameFormatter;
import strings.StringUtils;
import com.dormevo.nonsync.bean.Field;
import com.dormevo.time.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FieldSelectDialog extends ConfirmDialog {

    public final FieldAdapter fieldAdapter;
    public final List<Field> fields;

    public FieldSelectDialog(androidx.fragment.app.FragmentActivity o, List<Field> fields, String selected) {
        super(o);
        this.fields = fields;

        // selected is split on ';' and each field name is matched exactly, e.g. "Rate;Notes"
        // checks the fields named Rate and Notes. Fields not named are left as they were, not
        // unchecked.
        if (!TextUtils.isEmpty(selected)) {
            List<String> selectIds = new ArrayList<>(Arrays.asList(selected.split(";")));
            for (Field field : this.fields) {
                if (selectIds.contains(field.getName())) {
                    field.setChecked(true);
                }
            }
        }
        builder.setPositiveButton(R.string.btnConfirm);
        builder.setNeutralButton(R.string.btnClear, null);
        View view = LayoutInflater.from(o).inflate(R.layout.dialog_select_search, null);
        builder.a.r = view;
        dialog = builder.a();

        SearchView searchView = (SearchView) view.findViewById(R.id.searchView);
        // Expanded and not iconified so the search field shows open, then focus is cleared so it
        // does not hold focus when the dialog opens.
        searchView.setActivated(true);
        searchView.setQueryHint(o.getString(R.string.menuSearch));
        searchView.onActionViewExpanded();
        searchView.setIconified(false);
        searchView .clearFocus();
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
        ListView listView = view.findViewById(R.id.listView);
        // The adapter shares the same list object as fields, so checks made through either are
        // seen by both.
        fieldAdapter = new FieldAdapter(o, this.fields);
        listView.setAdapter(fieldAdapter);
    }

    @Override
    public final void onNeutral() {
        for (Field field: fields) {
            field.setChecked(false);
        }
        fieldAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onConfirm() {
        if (resultListener != null) {
            String result = "";
            for (Field field: fields) {
               if (field.isChecked()) {
                  result = StringUtils.concatBuilder(result, ";").append(field.getName()).toString();
               }
            }
            result = NameFormatter.format(result);
            resultListener.onResult(result);
            dismiss();
        }
    }

    /**
     * allFields is final, while filteredFields starts as the same list and is swapped for each
     * filter result, so getCount, getItem and getView index into whatever the last search
     * produced.
     */
    public final class FieldAdapter extends BaseAdapter implements Filterable {

        public final List<Field> allFields;
        public final Context context;
        public List<Field> filteredFields;
        public FieldFilter fieldFilter;

        public FieldAdapter(androidx.fragment.app.FragmentActivity o, List<Field> fields) {
            this.context = o;
            this.allFields = fields;
            this.filteredFields = fields;
        }

        @Override
        public final int getCount() {
            return filteredFields.size();
        }

        @Override
        public final Object getItem(int position) {
            return filteredFields.get(position);
        }

        @Override
        public final long getItemId(int position) {
            // The id is the position in the current filtered list, so it changes with each search.
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // inflate a new row when none is recycled
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.adapter_checkbox_item, parent,false);
            }
            final Field field = filteredFields.get(position);

            TextView textView = convertView.findViewById(R.id.tvName);
            CheckBox checkBox = convertView.findViewById(R.id.checkBox);

            textView.setText(field.getName());
            checkBox.setChecked(field.isChecked());
            // A fresh listener is set on every bind, so a recycled row toggles the field it
            // currently shows, not the one it was created for.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    field.setChecked(!field.isChecked());
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        @Override
        public final Filter getFilter() {
            // Created on first use and reused for every query.
            if (fieldFilter == null) {
                fieldFilter = new FieldFilter();
            }
            return fieldFilter;

        }

        public final class FieldFilter extends Filter {

            @Override
            public final Filter.FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();

                if (!TextUtils.isEmpty(constraint)) {
                    List<Field> filteredResults = new ArrayList<>();
                    Pattern p1 = Pattern.compile(Pattern.quote(constraint.toString()), Pattern.CASE_INSENSITIVE);
                    for (Field field : allFields) {
                        Matcher m1 = p1.matcher(field.getName());
                        if (m1.find()) {
                            filteredResults.add(field);
                        }
                    }
                    results.count = filteredResults.size();
                    results.values = filteredResults;
                } else {
                    results.count = allFields.size();
                    results.values = allFields;
                }
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            public final void publishResults(CharSequence constraint, Filter.FilterResults results) {
                // Runs on the UI thread and replaces the visible list with the filter result.
                filteredFields = (List<Field>) results.values;
                notifyDataSetChanged();
            }
        }
    }
}
