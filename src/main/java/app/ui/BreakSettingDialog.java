/*
 * Dialog that edits the automatic break rule: up to two working-time thresholds, each with a break
 * length, plus an on/off switch, all kept in shared preferences. The constructor loads the stored
 * values into the fields. Work thresholds are chosen through a time picker and held as minutes in
 * work1Minutes and work2Minutes. save validates the input, writes the five preferences, notifies
 * resultListener and dismisses the dialog.
 */
package app.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.dormevo.time.R;
import android.content.Context;
import com.google.android.material.textfield.TextInputEditText;

import app.date.DateUtils;
import app.format.NumberFormatUtils;
import app.format.TimePickerHelper;
import app.export.ReportUtils;

public final class BreakSettingDialog extends BaseChoiceDialog implements View.OnClickListener {

    public final TextInputEditText work1Input;
    public final TextInputEditText break1Input;
    public final TextInputEditText work2Input;
    public final TextInputEditText break2Input;

    /**
     * Minutes for each threshold; the work text fields only show a formatted copy, and save stores
     * these numbers rather than the field text.
     */
    public int work1Minutes;
    public int work2Minutes;

    public final SwitchCompat enableSwitch;

    public BreakSettingDialog(Context activity) {
        super(activity);

        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_break_auto_setting, null, false);

        builder.setTitle(R.string.tax);
        builder.params.r = view;
        builder.setPositiveButton(R.string.btnConfirm);
        builder.setNegativeButton(R.string.btnCancel);
        dialog = builder.create();

        work1Input = view.findViewById(R.id.etWork1);
        break1Input = view.findViewById(R.id.etBreak1);
        work2Input = view.findViewById(R.id.etWork2);
        break2Input = view.findViewById(R.id.etBreak2);
        work1Input.setOnClickListener(this);
        work2Input.setOnClickListener(this);

        // Break fields are typed by hand, so selecting all on focus lets a new value replace the
        // old one; work fields open a picker on click instead.
        break1Input.setSelectAllOnFocus(true);
        break2Input.setSelectAllOnFocus(true);

        // Defaults when nothing is stored: 240 and 480 minutes for the two work thresholds, and 30
        // and 60 for the matching breaks.
        work1Minutes = prefs.preferences.getInt("breakWork1", 240);
        work2Minutes = prefs.preferences.getInt("breakWork2", 480);

        work1Input.setText(NumberFormatUtils.formatTime(work1Minutes, hourFormat));
        break1Input.setText(NumberFormatUtils.formatNonZero(prefs.preferences.getInt("breakBreak1", 30)));
        work2Input.setText(NumberFormatUtils.formatTime(work2Minutes, hourFormat));
        break2Input.setText(NumberFormatUtils.formatNonZero(prefs.preferences.getInt("breakBreak2", 60)));

        enableSwitch = view.findViewById(R.id.cbEnable);

        // Attached before setChecked below, so restoring a stored checked state also updates the
        // switch label.
        enableSwitch.setOnCheckedChangeListener(new PickerDialogListener(this));

        boolean prefBreakEnable = prefs.preferences.getBoolean("prefBreakAutoEnable", false);
        enableSwitch.setChecked(prefBreakEnable);
    }

    @Override
    public final void save() {
        // Input is checked only when the rule is enabled; a disabled rule is saved with whatever
        // the fields hold. Each failed check returns early, which leaves the dialog open with an
        // error on the field.
        if (enableSwitch.isChecked()) {
            String work1 = work1Input.getText().toString();
            String break1 = break1Input.getText().toString();

            if (TextUtils.isEmpty(work1)) {
                work1Input.setError(resources.getString(R.string.errorEmpty));
                return;
            }
            if (TextUtils.isEmpty(break1)) {
                break1Input.setError(resources.getString(R.string.errorEmpty));
                return;
            }
            if (!work1.equals("") && break1.equals("")) {
                break1Input.setError(resources.getString(R.string.errorEmpty));
                break1Input.requestFocus();
                return;
            }
            // The second pair is optional; only a filled second work field with an empty second
            // break is rejected.
            if (!work2Input.getText().toString().equals("") && break2Input.getText().toString().equals("")) {
                break2Input.setError(resources.getString(R.string.errorEmpty));
                break2Input.requestFocus();
                return;
            }
        }

        prefs.saveBoolean("prefBreakAutoEnable", enableSwitch.isChecked());
        prefs.saveInt(work1Minutes, "breakWork1");
        prefs.saveInt(NumberFormatUtils.parseInt(break1Input.getText().toString()), "breakBreak1");

        prefs.saveInt(work2Minutes, "breakWork2");
        prefs.saveInt(NumberFormatUtils.parseInt(break2Input.getText().toString()), "breakBreak2");


        // The listener receives null, so callers learn only that saving finished.
        resultListener.onResult(null);
        dialog.dismiss();
    }

    @Override
    public final void onClick(View v) {
        if (v == work1Input) {
            // The picker is always given the value formatted with format 0, whatever hourFormat
            // the field uses for display.
            ReportUtils.showTimePicker(context, NumberFormatUtils.formatTime(work1Minutes, 0),
                    true, new TimePickerHelper.TimeSelectedListener() {
                        @Override
                        public final void onTimeSelected(String t) {
                            // The picked time is converted to minutes counted from 00:00, then
                            // shown again in the field using hourFormat.
                            work1Minutes = DateUtils.minutesBetweenTimes("00:00", t);
                            work1Input.setText(NumberFormatUtils.formatTime(work1Minutes, hourFormat));
                        }
                    });

        } else if (v == work2Input) {
            ReportUtils.showTimePicker(context, NumberFormatUtils.formatTime(work2Minutes, 0),
                    true, new TimePickerHelper.TimeSelectedListener() {
                        @Override
                        public final void onTimeSelected(String t) {
                            work2Minutes = DateUtils.minutesBetweenTimes("00:00", t);
                            work2Input.setText(NumberFormatUtils.formatTime(work2Minutes, hourFormat));
                        }
                    });
        }
    }


}
