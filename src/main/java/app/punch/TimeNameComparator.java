/*
 * Orders Time rows case-insensitively by client name when the sort type is 3, and by project name
 * for any other type.
 */
package app.punch;

import com.dormevo.time.bean.Time;

import java.util.Comparator;

public final class TimeNameComparator implements Comparator {
    public final int sortType;

    public TimeNameComparator(int i) {
        this.sortType = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        Time time = (Time) obj;
        Time time2 = (Time) obj2;
        int i = this.sortType;
        String projectName = i != 3 ? time.getProjectName() : time.getClientName();
        String projectName2 = i != 3 ? time2.getProjectName() : time2.getClientName();
        // A null name is treated as empty, so it sorts before any named row: null against Alpha
        // gives a negative result.
        if (projectName == null) {
            projectName = "";
        }
        if (projectName2 == null) {
            projectName2 = "";
        }
        return projectName.compareToIgnoreCase(projectName2);
    }
}
