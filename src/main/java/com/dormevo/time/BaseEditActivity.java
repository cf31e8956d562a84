package com.dormevo.time;

import android.os.Bundle;

import app.callbacks.BaseSaveDeleteActivity;

/**
 * Base for the add/edit screens: the save/delete buttons and back-press flow of
 * BaseSaveDeleteActivity, under the method names the edit screens implement.
 */
public abstract class BaseEditActivity extends BaseSaveDeleteActivity {

    /** Sets the layout (with layout_root, btnSave and btnDelete) and wires the buttons. */
    public final void initLayout(int layoutId, Bundle savedInstanceState) {
        initViews(layoutId, savedInstanceState);
    }

    /** initLayout with the arguments in the other order. */
    public final void initLayout(Bundle savedInstanceState, int layoutId) {
        initViews(layoutId, savedInstanceState);
    }

    @Override
    public boolean hasUnsavedChanges() {
        return hasChanges();
    }

    @Override
    public boolean isValid() {
        return validate();
    }

    @Override
    public void onDelete() {
        confirmDelete();
    }

    /** True when the edited values differ from the ones the screen opened with. */
    protected abstract boolean hasChanges();

    /** Checks the input, marks the faulty fields, and returns true when it can be saved. */
    protected abstract boolean validate();

    /** Asks the user to confirm and then deletes the edited record. */
    protected abstract void confirmDelete();
}
