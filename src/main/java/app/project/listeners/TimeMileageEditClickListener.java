/*
 * Starts the mileage editor for one mileage item of the batch time entry. It passes the item, its
 * list position, and the entry's start and end date and time, then waits for a result under
 * request code 6.
 */
package app.project.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dormevo.time.TimeMileageAddActivity;
import com.dormevo.time.WorkTimeAddBatchActivity;
import com.dormevo.time.bean.Mileage;

public final class TimeMileageEditClickListener implements View.OnClickListener {

    public final WorkTimeAddBatchActivity activity;
    public final Mileage mileage;
    public final int position;

    public TimeMileageEditClickListener(WorkTimeAddBatchActivity activity, Mileage mileage, int position) {
        this.activity = activity;
        this.mileage = mileage;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, TimeMileageAddActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("timeMileage", mileage);
        bundle.putInt("action", 2);
        bundle.putInt("position", position);
        // The bounds come from the batch entry as it stands at click time, not when the listener
        // was created.
        bundle.putString("dateStart", activity.time.getDate1());
        bundle.putString("timeStart", activity.time.getTime1());
        bundle.putString("dateEnd", activity.time.getDate2());
        bundle.putString("timeEnd", activity.time.getTime2());
        intent.putExtras(bundle);
        // Request code 6 is what the activity's result handler receives for this editor, and the
        // expense editor uses 5.
        activity.startActivityForResult(intent, 6);

    }
}
