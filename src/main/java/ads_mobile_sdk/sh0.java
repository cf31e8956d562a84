package ads_mobile_sdk;

import com.dormevo.time.bean.Project;
import com.dormevo.time.bean.Time;

import app.export.ReportUtils;

/**
 * Helpers for time entries and client lists: the client sort order and copying a project onto a
 * time entry.
 */
public final class sh0 {
    private sh0() {
    }

    /**
     * The order by clause for the client sort type saved in prefClientSortType.
     */
    public static String o(int sortType) {
        return ReportUtils.sortOrderClause(sortType);
    }

    /**
     * Copies the project id, name, rounding, tags and rates onto the time.
     */
    public static void y(Time time, Project project) {
        ReportUtils.copyProjectToTime(time, project);
    }
}
