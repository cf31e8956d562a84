/*
 * Shows a dialog with the warmStop title as soon as the activity is created. One callback ends the
 * running timer, may open the saved entry, refreshes the widget, sends a punch broadcast and
 * closes. The other callback only backs out.
 */
package com.dormevo.time;

import android.content.res.Resources;
import android.os.Bundle;

import app.nav.IntentNavigator;
import app.report.TimerManager;

import com.dormevo.time.bean.Time;

import com.dormevo.time.view.WidgetTimer;

import dialog.DialogWithCallbacks;

import basedialog.BaseDialogActivity;

public class WidgetConfirmDialogActivity extends BaseDialogActivity {


    private TimerManager widgetStore;
    private Resources resources;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resources = getResources();
        // Both fields are set here before showConfirmDialog, because the dialog title and the
        // select callback read them.
        widgetStore = new TimerManager(this);
        showConfirmDialog();
    }

    private void showConfirmDialog() {
        final DialogWithCallbacks dialog = new DialogWithCallbacks(this);
        dialog.setTitle2(resources.getString(R.string.warmStop));
        // The dialog can't be cancelled, so it closes only through its two callbacks, and each of
        // them finishes this activity.
        dialog.setCancelable(false);
        dialog.setSelectListener(new DialogWithCallbacks.SelectListener() {

            @Override
            public void onSelect() {
                // Stop the timer first, then refresh the widget and send "broadcastPunch", so both
                // read the stopped state.
                // The saved entry opens when it asks for it.
                Time timeEntry = widgetStore.finishTimer(true);
                if (timeEntry.isShowUpdateRecord()) {
                    IntentNavigator.stopTimerFromWidget(WidgetConfirmDialogActivity.this, timeEntry);
                }
                WidgetTimer.sendUpdateBroadcast(WidgetConfirmDialogActivity.this, null);
                IntentNavigator.broadcastPunch(WidgetConfirmDialogActivity.this, null);
                WidgetConfirmDialogActivity.this.finish();
            }
        });
        dialog.setConfirmListener(new DialogWithCallbacks.ConfirmListener() {

            @Override
            public void onConfirm() {
                // Going through onBackPressed lets this path close the activity the same way a
                // back press does.
                WidgetConfirmDialogActivity.this.onBackPressed();
            }
        });
        dialog.show2();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Calls finish after the inherited back handling, so the activity closes on this path too.
        finish();
    }
}
