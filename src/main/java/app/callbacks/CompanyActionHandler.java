/*
 * Serves two hosts. On delete it removes an AddCompanyActivity's profile, and as a result callback
 * it applies expense edits returned to a WorkTimeAddActivity. The delete removes the profile's
 * photo and its PROFILE row inside one transaction, clears the stored default profile id if it
 * pointed at this profile, and then calls finishEditing. The result path reads an action code, a
 * position and an expense, edits the expense list, and keeps the entry's has-expense flag in step
 * with it.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.data.ProfileRepository;

import com.dormevo.time.AddCompanyActivity;
import com.dormevo.time.WorkTimeAddActivity;
import com.dormevo.time.bean.Expense;
import com.dormevo.time.bean.Profile;

import app.db.DatabaseHelper;
import dialogs.DeleteDialog;
import com.dormevo.nonsync.BaseActivity;

public final class CompanyActionHandler implements DeleteDialog.OnDeleteListener, ActivityResultCallback {

    private final BaseActivity host;

    public CompanyActionHandler(BaseActivity host) {
        this.host = host;
    }

    @Override
    public void onDelete() {
        AddCompanyActivity activity = (AddCompanyActivity) host;
        ProfileRepository repository = activity.profileRepository;
        Profile profile = activity.profile;
        SQLiteDatabase database = ((DatabaseHelper) repository.helper).getDatabase();
        try {
            // If either delete throws, setTransactionSuccessful is skipped and the endTransaction
            // in finally ends the transaction without committing it.
            database.beginTransaction();
            repository.photoDao.deletePhoto(profile.getPhotoId());
            long id = profile.getId();
            ((SQLiteDatabase) repository.dao.database).delete("PROFILE", "id=" + id, null);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        // getLong falls back to 0, so when no default is stored only a profile whose id is 0 would
        // match and trigger the removal.
        if (activity.profile.getId() == activity.prefs.sharedPreferences.getLong("prefProfileId", 0L)) {
            SharedPreferences.Editor editSplit = activity.prefs.sharedPreferences.edit();
            editSplit.remove("prefProfileId");
            editSplit.apply();
        }
        activity.finishEditing();
    }

    @Override
    public void onActivityResult(Object result) {
        WorkTimeAddActivity activity = (WorkTimeAddActivity) host;
        ActivityResult expenseResult = (ActivityResult) result;
        int zero = WorkTimeAddActivity.DEFAULT_VALUE;
        if (expenseResult.getResultCode() == Activity.RESULT_OK) {
            Intent data = expenseResult.getData();
            if (data != null) {
                Bundle b = data.getExtras();
                Expense timeExpense = (Expense) b.getParcelable("timeExpense");
                int action = b.getInt("action");
                int position = b.getInt("position");
                // Action 3 removes the item at position, 1 appends the expense and 2 replaces the
                // item at position. Any other code changes no item but still refreshes. For
                // example, action 2 with position 1 overwrites the second expense.
                if (action == 3) {
                    activity.expenses.remove(position);
                } else if (action == 1) {
                    activity.expenses.add(timeExpense);
                } else if (action == 2) {
                    activity.expenses.set(position, timeExpense);
                }
                // The flag follows the list, so removing the only expense sets it to false.
                activity.time.setHasExpense(!activity.expenses.isEmpty());
                activity.refreshExpenses();
            }
        }
    }
}
