package ui;

import android.content.Intent;
import android.view.View;

import com.dormevo.time.WorkTimeListActivity;
import com.dormevo.time.view.HomeFragment;

/** Tapping the period total on the home screen opens the time list for the default period. */
public final class PeriodClickListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public PeriodClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.host, WorkTimeListActivity.class);
        intent.putExtra("periodType", fragment.defaultPeriod);
        fragment.startActivity(intent);
    }
}
