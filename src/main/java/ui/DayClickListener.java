package ui;

import android.content.Intent;
import android.view.View;

import com.dormevo.time.WorkTimeListActivity;
import com.dormevo.time.view.HomeFragment;

/** Tapping the day total on the home screen opens the time list for the day (period type 4). */
public final class DayClickListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public DayClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.host, WorkTimeListActivity.class);
        intent.putExtra("periodType", 4);
        fragment.startActivity(intent);
    }
}
