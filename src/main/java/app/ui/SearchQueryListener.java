/*
 * Sends every change of the search text to the field list's filter, so the list narrows while
 * typing; submitting does nothing extra. Both methods return false, leaving the SearchView's
 * default handling in place.
 */
package app.ui;

import androidx.appcompat.widget.SearchView;

public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final FieldSelectDialog fragment;
    public SearchQueryListener(FieldSelectDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onQueryTextChange(String s) {
        fragment.fieldAdapter.getFilter().filter(s);
        return false;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        return false;
    }
}
