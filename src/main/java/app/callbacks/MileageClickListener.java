package app.callbacks;

import android.view.View;

import app.nav.IntentNavigator;

import com.dormevo.time.WorkTimeAddBatchActivity;
import com.dormevo.time.bean.Mileage;

/**
 * Click listener bound to one row of the batch screen's mileage list. On tap it opens the mileage
 * editor through the activity's mileagePickerLauncher, passing the captured mileage, that row's
 * position and action code 2.
 */
public final class MileageClickListener implements View.OnClickListener {

    private final WorkTimeAddBatchActivity activity;
    private final Mileage mileage;
    private final int position;

    public MileageClickListener(WorkTimeAddBatchActivity activity, Mileage mileage, int position) {
        this.activity = activity;
        this.mileage = mileage;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        IntentNavigator.launchTimeAddMileageForResult(activity, activity.mileagePickerLauncher, mileage,
                position, 2);
    }
}
