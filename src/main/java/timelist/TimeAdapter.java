package timelist;

import android.app.Activity;

import app.timelist.WorkTimeListAdapter;

import com.dormevo.time.bean.Project;
import com.dormevo.time.bean.Time;

import java.util.ArrayList;
import java.util.List;

/**
 * The time list adapter (header and entry rows, see WorkTimeListAdapter) for screens that want the
 * tapped row's position too: the search, linked records and calendar week screens.
 */
public class TimeAdapter extends WorkTimeListAdapter {

    public interface OnTimeClickListener {
        void onItemClick(Time time, int position);
    }

    /** Gets taps on entry rows; none by default. */
    public OnTimeClickListener listener;

    /**
     * reportType is the period type of the list and groupBy what its headers group by (1 date,
     * 2 project, 3 client, 0 none). An ArrayList is shown as it is, other lists as a copy.
     */
    public TimeAdapter(Activity activity, List<Time> times, int reportType, int groupBy) {
        super(activity, times instanceof ArrayList ? (ArrayList<Time>) times : new ArrayList<>(times),
                reportType, groupBy);
        timeClickListener = new TimeClickListener() {
            @Override
            public void onTimeClick(Time time) {
                if (listener != null) {
                    listener.onItemClick(time, TimeAdapter.this.times.indexOf(time));
                }
            }
        };
    }

    /** As above; projects, when given, supply the fixed fees shown on project headers. */
    public TimeAdapter(Activity activity, List<Project> projects, List<Time> times, int reportType,
            int groupBy) {
        this(activity, times, reportType, groupBy);
        if (projects != null) {
            this.projects = projects;
        }
    }

    public final void setOnTimeClickListener(OnTimeClickListener listener) {
        this.listener = listener;
    }
}
