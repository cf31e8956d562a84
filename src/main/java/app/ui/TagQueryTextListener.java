package app.ui;

import androidx.appcompat.widget.SearchView;

/** Narrows the tag selection list to the names containing the typed text. */
public final class TagQueryTextListener implements SearchView.OnQueryTextListener {
    public final TagSelectDialog dialog;

    public TagQueryTextListener(TagSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onQueryTextChange(String text) {
        dialog.adapter.getFilter().filter(text);
        return false;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        return false;
    }
}
