/*
 * Applies what a child screen sends back to the time entry being edited and to its expense,
 * mileage and break lists, then marks the entry as changed. The same class also guards the back
 * press. One instance is built per kind, and the kind decides both the switch case and which
 * extras are read. After each OK result the screen's views are redrawn from the entry. hasChanges
 * is set, so leaving later asks first.
 */
package listener;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.dormevo.time.bean.Client;
import com.dormevo.time.bean.Project;
import com.dormevo.time.FinanceApp;
import com.dormevo.time.WorkTimeAddActivity;
import com.dormevo.time.bean.Expense;
import com.dormevo.time.bean.Mileage;
import com.dormevo.time.bean.TimeBreak;

import app.backup.TagUtils;
import app.export.ReportUtils;
import app.util.DurationFormatter;
import base.BackPressHelper;
import dialogs.ExitEditDialog;

/**
 * Results of the screens WorkTimeAddActivity opens, by kind: 0 tags, 1 preset description,
 * 2 client, 3 project, 4 expense, 5 mileage, 6 break (results other than OK change nothing);
 * kind 7 is its back press, which asks before unsaved changes are dropped.
 */
public final class ResultCallback implements ActivityResultCallback<ActivityResult>, BackPressHelper.BackHandler {
    public final WorkTimeAddActivity activity;
    public final int kind;

    public ResultCallback(WorkTimeAddActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        // A cancelled screen, or one that returns no data, leaves the entry untouched and
        // hasChanges unset.
        if (result.getResultCode() != Activity.RESULT_OK || data == null) {
            return;
        }
        WorkTimeAddActivity a = activity;
        Bundle bundle = data.getExtras();
        // action 3 = delete, 1 = add, 2 = edit; position indexes the list for edit and delete
        int action = bundle == null ? 0 : bundle.getInt("action");
        // An absent action key reads as 0. No branch below handles 0, so the list is kept as it
        // was but is still recounted and redrawn.
        int position = bundle == null ? 0 : bundle.getInt("position");
        switch (kind) {
            case 0:
                a.time.setTagIds(data.getStringExtra("ids"));
                // The ids string is stored first and the chips are rebuilt from the entry, so what
                // is shown matches what is stored.
                TagUtils.showTagChips(a, a.tagFlexbox, a.time.getTagIds(), FinanceApp.instance.getTags());
                break;
            case 1:
                a.descriptionEdit.setText(data.getStringExtra("name"));
                break;
            case 2: {
                Client client = data.getParcelableExtra("client");
                a.time.setClientId(client.getId());
                a.time.setClientName(client.getName());
                a.clientNameView.setText(client.getName());
                break;
            }
            case 3: {
                Project project = bundle.getParcelable("project");
                // The client is set after the project copy, so a client found for the project
                // replaces the one already on the entry.
                ReportUtils.copyProjectToTime(a.time, project);
                // A project with a client brings its client along; client id 0 keeps the one set.
                if (project.getClientId() != 0) {
                    Client client = a.presetHelper.table.loadClientById(project.getClientId());
                    // A client id that loads nothing leaves the previous client in place.
                    if (client != null) {
                        a.time.setClientId(client.getId());
                        a.time.setClientName(client.getName());
                        a.clientNameView.setText(client.getName());
                    }
                }
                // showRates runs last so that it sees the new project and client.
                a.showRates();
                break;
            }
            case 4: {
                Expense expense = bundle.getParcelable("timeExpense");
                if (action == 3) {
                    // The list changes before the flag update, so an emptied list turns hasExpense
                    // off. For example, removing the only expense leaves the list empty and sets
                    // false.
                    a.expenses.remove(position);
                } else if (action == 1) {
                    a.expenses.add(expense);
                } else if (action == 2) {
                    a.expenses.set(position, expense);
                }
                a.time.setHasExpense(!a.expenses.isEmpty());
                a.showExpenses();
                break;
            }
            case 5: {
                Mileage mileage = bundle.getParcelable("timeMileage");
                if (action == 3) {
                    a.mileages.remove(position);
                } else if (action == 1) {
                    a.mileages.add(mileage);
                } else if (action == 2) {
                    a.mileages.set(position, mileage);
                }
                a.time.setHasMileage(!a.mileages.isEmpty());
                a.showMileages();
                break;
            }
            case 6: {
                TimeBreak timeBreak = bundle.getParcelable("timeBreak");
                if (action == 3) {
                    a.breaks.remove(position);
                } else if (action == 1) {
                    a.breaks.add(timeBreak);
                } else if (action == 2) {
                    a.breaks.set(position, timeBreak);
                }
                // The break total is the sum of the remaining breaks.
                int duration = 0;
                for (TimeBreak b : a.breaks) {
                    duration += b.getDuration();
                }
                // Example: breaks of 15 and 30 minutes give 45. That total is stored, shown in the
                // break field, and then used by updateWorkingHours. With no breaks left the total
                // is 0.
                a.time.setBreaks(duration);
                a.time.setHasBreak(!a.breaks.isEmpty());
                a.breakEdit.setText(DurationFormatter.formatMinutes(a.time.getBreaks()));
                a.updateWorkingHours();
                a.showBreaks();
                break;
            }
            default:
                // Kind 7 and any unknown kind end here, so hasChanges is not set.
                return;
        }
        // This is reached only after an OK result with data, handled by one of kinds 0 to 6.
        a.hasChanges = true;
    }

    /** Kind 7: with unsaved changes the user is asked before the screen closes. */
    @Override
    public boolean handleBack() {
        final WorkTimeAddActivity a = activity;
        // Without changes it returns false and leaves the back press to the default handling. With
        // changes it returns true, and the screen stays open until the dialog's confirm calls
        // finish.
        if (a.hasChanges) {
            ExitEditDialog.show(a, new ExitEditDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    a.finish();
                }
            });
            return true;
        }
        return false;
    }
}
