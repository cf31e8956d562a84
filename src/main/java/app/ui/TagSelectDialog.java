/*
 * Shows a searchable, checkable list of tags and returns the checked names as one comma-joined
 * string through the dialog's result listener. The constructor sorts the clone() results of the
 * given tags and pre-checks them from otherTagsString. Typing in the search view narrows the list
 * through TagAdapter's filter. Tapping a row flips that Tag's checked flag, clear unchecks every
 * tag, and confirm rejects more than ten parts before handing the string back.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;

import app.dialog.ConfirmDialog;
import app.tag.TagComparator;
import app.tag.TagHelper;
import app.prefs.PrefsHelper;

import com.dormevo.nonsync.bean.Tag;
import com.dormevo.time.FinanceApp;
import com.dormevo.time.R;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

public final class TagSelectDialog extends ConfirmDialog {
    public final TagAdapter adapter;
    public final ArrayList tags;

    public TagSelectDialog(Activity activity, ArrayList tags, String otherTagsString) {
        super(activity);
        // Every element must be a Tag, or the cast throws ClassCastException; the dialog keeps its
        // own list of the clone() results.
        ArrayList copies = new ArrayList(tags.size());
        for (Object tagObj : tags) {
            copies.add(((Tag)tagObj).clone());
        }
        this.tags = copies;
        // Sorting happens before the adapter is built, so the rows appear in TagComparator order.
        Collections.sort(this.tags, new TagComparator());
        TagHelper.checkTags(otherTagsString, this.tags);

        builder.setTitle(R.string.selectTags);
        builder.setPositiveButton(R.string.btnConfirm);
        // Clearing is handled by onNeutral, which unchecks every tag in place.
        builder.setNeutralButton(R.string.btnClear, null);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_select_search_project, null);
        builder.a.r = view;
        dialog = builder.a();
        AdView adView = view.findViewById(R.id.adView);
        // No ad is shown for licensed or ad-free users.
        if (FinanceApp.isLicensed() || FinanceApp.isAdFree()) {
            adView.setVisibility(View.GONE);
        } else {
            SharedPreferences preferences = activity.getSharedPreferences("appInstall_prefs", 0);
            Long firstLaunchDate = preferences.getLong("date_firstlaunch", 0L);
            // A stored 0 means no first-launch time has been saved yet, so the current time is
            // saved once and reused on later openings.
            if (firstLaunchDate == 0L) {
                firstLaunchDate = System.currentTimeMillis();
                PrefsHelper.putLong(firstLaunchDate, preferences.edit(), "date_firstlaunch");
            }
            com.google.android.gms.internal.measurement.a_2.b(firstLaunchDate, adView);
        }


        SearchView searchView = view.findViewById(R.id.searchView);
        searchView.setActivated(true);
        searchView.setQueryHint(activity.getString(R.string.menuSearch));
        // The search view is opened in its expanded, non-iconified form, then its focus is cleared
        // so it appears open without holding input focus.
        searchView.onActionViewExpanded();
        searchView.setIconified(false);
        searchView.clearFocus();
        searchView.setOnQueryTextListener(new TagQueryTextListener(this));

        ListView listView = (ListView) view.findViewById(R.id.listView);
        // The adapter shares this list object, so checks toggled in the rows are what onNeutral
        // and onConfirm read.
        adapter = new TagAdapter(activity, this.tags);
        listView.setAdapter(adapter);
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onNeutral() {
        for (Object tagObj : tags) {
            Tag tag = (Tag)tagObj;
            tag.setChecked(false);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onConfirm() {
        // With no result listener, confirming does nothing and the dialog stays open.
        if (resultListener != null) {
            String otherTagsString = TagHelper.getCheckedTagString(tags);
            String[] otherTags = otherTagsString.split(",");
            // The limit is checked on the comma-split parts. Eleven checked tags give eleven
            // parts, so a toast naming the limit of 10 is shown and the dialog stays open.
            if (otherTags.length > 10) {
                Context context = this.context;
                Toast toast = Toast.makeText(context, String.format(context.getString(R.string.error_range_over), Integer.valueOf(10)), Toast.LENGTH_LONG);
                toast.show();
                return;
            }
            resultListener.onResult(otherTagsString);
            // The dialog is dismissed only after the result has been delivered.
            dismiss();
        }
    }

    /**
     * allTags holds the full list and visibleTags holds the current filtered view; both start as
     * the same list object.
     */
    public static final class TagAdapter extends BaseAdapter implements Filterable {
        public TagFilter tagFilter;
        public final Context context;
        public final List<Tag> allTags;
        public List<Tag> visibleTags;

        public TagAdapter(Activity activity, ArrayList tags) {
            context = activity;
            allTags = tags;
            visibleTags = tags;
        }

        @Override
        public int getCount() {
            return visibleTags.size();
        }

        @Override
        public Filter getFilter() {
            if (tagFilter == null) {
                tagFilter = new TagFilter();
            }

            return tagFilter;
        }

        @Override
        public Object getItem(int position) {
            return visibleTags.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The ID is the row position, so IDs shift whenever the filter changes the visible
            // list.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A recycled row view is reused, and a new one is inflated only when none is supplied.
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.dialog_choose_tag_item, parent, false);
            }

            final Tag tag = visibleTags.get(position);
            TextView tvName = view.findViewById(R.id.tvName);
            ImageView ivTag = view.findViewById(R.id.ivTag);
            CheckBox checkBox = view.findViewById(R.id.checkBox);

            ivTag.setColorFilter(tag.getColor());
            tvName.setText(tag.getName());
            checkBox.setChecked(tag.isChecked());

            // The listener is set again on every bind so a recycled row toggles the tag it now
            // shows. The flag lives on the Tag, which is also in allTags, so a check survives
            // filtering.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tag.setChecked(!tag.isChecked());
                    notifyDataSetChanged();
                }
            });
            return view;
        }

        public final class TagFilter extends Filter {

            @Override
            public final FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // An empty query restores the full list. Otherwise the query is quoted so regex
                // characters match literally, and it matches case-insensitively anywhere in the
                // name; for example, "ho" matches both "Home" and "Photos".
                if (!TextUtils.isEmpty(constraint)) {
                    List filterList = new ArrayList();
                    Pattern pattern = Pattern.compile(Pattern.quote(constraint.toString()), Pattern.CASE_INSENSITIVE);
                    Iterator iterator = allTags.iterator();
                    while (iterator.hasNext()) {
                        Tag tag = (Tag)iterator.next();
                        if (pattern.matcher(tag.getName()).find()) {
                            filterList.add(tag);
                        }
                    }
                    filterResults.count = filterList.size();
                    filterResults.values = filterList;
                } else {
                    filterResults.count = allTags.size();
                    filterResults.values = allTags;
                }
                return filterResults;
            }

            @Override
            public final void publishResults(CharSequence constraint, FilterResults results) {
                // The visible list is replaced with the filter's result and the rows are redrawn.
                visibleTags = (List)results.values;
                notifyDataSetChanged();
            }
        }
    }
}
