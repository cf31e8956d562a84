package app.ui;

import androidx.appcompat.widget.SearchView;

public final class SearchQueryListener implements SearchView.m_2 {
    public final FieldSelectDialog fragment;
    public SearchQueryListener(FieldSelectDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean a(String s) {
        fragment.fieldAdapter.getFilter().filter(s);
        return false;
    }

    @Override
    public final boolean b() {
        return false;
    }
}
