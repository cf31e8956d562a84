/*
 * Edits a HolidayDetail's name and start date, and deletes holidays that have an id. The
 * constructor renders the start date with the user's date-format preference, and tapping the date
 * field opens a picker that updates the holiday in place. Save requires a non-empty name and
 * passes the same, modified object to the callback. Delete removes the row with that id from
 * HOLIDAY_DETAIL and notifies the owning fragment when one is known.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import app.data.HolidayDetailRepository;
import app.format.DateFormatter;
import com.dormevo.finance.library.bean.HolidayDetail;
import com.dormevo.time.R;
import com.dormevo.time.view.HolidayDeleteCallback;
import com.dormevo.time.view.HolidayFragment;
import app.format.DatePickerHelper;
import dialogs.EntityDialog;
import app.text.PrefFormatter;

public final class HolidayEditDialog extends EntityDialog<HolidayDetail> implements View.OnClickListener {
    public final HolidayDetail holiday;
    public final EditText nameInput;
    public final EditText dateInput;
    public final String dateFormat;
    public HolidayDeleteCallback deleteCallback;

    public HolidayEditDialog(Context context, HolidayDetail holiday) {
        super(context);

        this.holiday = holiday;
        context.getResources();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The pattern comes from prefDateFormat, defaulting to "yyyy-MM-dd", and is resolved
        // through PrefFormatter. The date picker reuses it so the field keeps one display form.
        dateFormat = PrefFormatter.getDatePattern(resources, prefs.getString("prefDateFormat", "yyyy-MM-dd"));
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_holiday_edit, null, false);
        builder.g(R.string.titleHoliday);
        builder.a.r = view;
        builder.e(R.string.btnSave, null);
        builder.c(null);
        // A holiday whose id is 0 gets no delete button.
        if (holiday.getId() != 0) {
            builder.d(R.string.btnDelete, null);
        }
        dialog = builder.a();

        nameInput = view.findViewById(R.id.etName);
        dateInput = view.findViewById(R.id.etDate);
        dateInput.setOnClickListener(this);
        nameInput.setSelectAllOnFocus(true);
        nameInput.setText(holiday.getName());
        dateInput.setText(DateFormatter.format(holiday.getStartDate(), dateFormat));
    }

    @Override
    public void onNegativeClick() {
        // A set deleteCallback supplies the owning fragment, whose repository and list are used;
        // without one the row is removed through a repository of this dialog's context.
        HolidayFragment fragment = deleteCallback != null ? deleteCallback.owner : null;
        HolidayDetailRepository repository = fragment != null ? fragment.holidayDetailStore : new HolidayDetailRepository(context);
        long id = holiday.getId();
        try {
            ((SQLiteDatabase) repository.detailDao.db).delete("HOLIDAY_DETAIL", "id=" + id, null);
        } catch (Exception e) {
            // A failed delete is rethrown unchecked, so the fragment refresh and the dismiss below
            // do not run.
            throw new RuntimeException(e);
        }
        if (fragment != null) {
            // Runs only after the row is gone, so the fragment's reload sees the deletion.
            fragment.onPageSelected();
        }
        dialog.dismiss();
    }

    @Override
    public void onConfirm() {
        // Despite its name, this variable holds the entered holiday name.
        String exception = nameInput.getText().toString();
        if (TextUtils.isEmpty(exception)) {
            nameInput.setError(resources.getString(R.string.errorEmpty));
            nameInput.requestFocus();
        } else {
            holiday.setName(exception);
            // The callback is used without a null check, so it must be set before Save can be
            // tapped.
            callback.onResult(holiday);
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == dateInput) {
            // The picked string becomes the start date and
            // is redisplayed with the same pattern.
            DatePickerHelper.show(context, holiday.getStartDate(), (DatePickerHelper.DateSelectListener) str -> {
                // The picked date is written into holiday immediately, so it stays on the object
                // even if the dialog is later cancelled.
                holiday.setStartDate(str);
                dateInput.setText(DateFormatter.format(holiday.getStartDate(), dateFormat));
            });
        }
    }
}
