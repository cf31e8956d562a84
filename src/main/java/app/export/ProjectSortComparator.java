/*
 * Orders projects by a sort type that is read from the default shared preferences once, when the
 * comparator is built, so a later preference change needs a new instance. Types 0 and 1 sort by
 * name ascending and descending, 2 and 3 by id ascending and descending, 4 by most recently used
 * first, and 5 by client name and then project name. Any other value makes all projects compare
 * equal.
 */
package app.export;

import android.content.Context;
import android.preference.PreferenceManager;

import com.dormevo.time.bean.Project;

import java.util.Comparator;

public final class ProjectSortComparator implements Comparator<Project> {
    public final int sortType;

    public ProjectSortComparator(Context context) {
        context.getResources();
        // Falls back to 2, id ascending, when the preference has never been stored.
        this.sortType = PreferenceManager.getDefaultSharedPreferences(context).getInt("prefProjectSortType", 2);
    }

    @Override // java.util.Comparator
    public final int compare(Project project, Project project2) {
        long id;
        long id2;
        int compareTo;
        int i = this.sortType;
        if (i != 0) {
            if (i == 1) {
                compareTo = project2.getName().compareTo(project.getName());
            } else {
                if (i != 2) {
                    if (i != 3) {
                        if (i != 4) {
                            if (i == 5) {
                                if (project.getClient() == null && project2.getClient() == null) {
                                    return project.getName().compareTo(project2.getName());
                                }
                                // Projects without a client sort after those with one, and two
                                // client-less projects fall back to name order.
                                if (project.getClient() == null) {
                                    return 1;
                                }
                                if (project2.getClient() == null) {
                                    return -1;
                                }
                                compareTo = project.getClient().getName().compareTo(project2.getClient().getName());
                                if (compareTo == 0) {
                                    return project.getName().compareTo(project2.getName());
                                }
                                return compareTo;
                            }
                            return 0;
                        }
                        // Most recently used comes first: if project2 was used later, for example
                        // 500 - 300 = 200, the method returns 2, so project sorts after it.
                        long recentUsed = project2.getRecentUsed() - project.getRecentUsed();
                        if (recentUsed != 0) {
                            if (recentUsed > 0) {
                                return 2;
                            }
                            return -1;
                        }
                        return 0;
                    }
                    id = project2.getId();
                    id2 = project.getId();
                } else {
                    id = project.getId();
                    id2 = project2.getId();
                }
                // The id difference is narrowed to int, so ids 7 and 3 give 4 for type 2 and -4
                // for type 3.
                return (int) (id - id2);
            }
        } else {
            compareTo = project.getName().compareTo(project2.getName());
        }
        return compareTo;
    }
}
