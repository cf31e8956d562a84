package app.ui;

import com.dormevo.time.view.FilterListFragment;

/**
 * Hands the overtime rules chosen in an OverTimeSelectDialog to the filter screen (editor), which
 * stores them in its filter and shows them.
 */
public final class OverTimeSelectCallback implements OverTimeSelectDialog.OnOverTimeSelectListener {
    public final int kind;
    public final FilterListFragment editor;

    public OverTimeSelectCallback(int kind, FilterListFragment editor) {
        this.kind = kind;
        this.editor = editor;
    }
}
