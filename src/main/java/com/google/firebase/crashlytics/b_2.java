package com.google.firebase.crashlytics;

import com.dormevo.time.AddExpenseCategoryActivity;

import dialog.DialogUtil;

/**
 * Delete confirmation of the add-expense-category screen (kind 1): deletes the shown category by
 * rowid, then closes the screen.
 */
public final class b_2 implements DialogUtil.ConfirmListener {
    public final int kind;
    public final Object target;

    public b_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onConfirm() {
        if (kind == 1) {
            AddExpenseCategoryActivity a = (AddExpenseCategoryActivity) target;
            a.categoryManager.delete(a.category.getId());
            a.finishWithOk();
        }
    }
}
