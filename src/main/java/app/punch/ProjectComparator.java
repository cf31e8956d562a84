/*
 * Orders projects by a sort type read at construction from the default shared preferences key
 * prefProjectSortType, default 2. Types 0 and 1 sort by name, ascending and descending. Types 2
 * and 3 sort by id, ascending and descending. Type 4 puts the larger recentUsed value first. Type
 * 5 sorts by client name, then project name, with client-less projects last. Any other value makes
 * all projects equal.
 */
package app.punch;

import android.content.Context;
import android.preference.PreferenceManager;

import com.dormevo.time.bean.Client;
import com.dormevo.time.bean.Project;

import java.util.Comparator;

public final class ProjectComparator implements Comparator {
    public final int sortType;

    public ProjectComparator(Context context) {
        context.getResources();
        // The sort type is read only once, so a later change to the preference needs a new
        // comparator.
        this.sortType = PreferenceManager.getDefaultSharedPreferences(context).getInt("prefProjectSortType", 2);
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        Project project = (Project) obj;
        Project project2 = (Project) obj2;
        int i = this.sortType;
        if (i == 3) {
            // The long id difference is cast to int for the result. For example, ids 10 and 3 give
            // 3 - 10 = -7.
            return (int) (project2.getId() - project.getId());
        }
        if (i == 2) {
            return (int) (project.getId() - project2.getId());
        }
        if (i == 4) {
            // A positive difference means project2 was used more recently, so project sorts after
            // it.
            long recentUsed = project2.getRecentUsed() - project.getRecentUsed();
            if (recentUsed != 0) {
                return recentUsed > 0 ? 2 : -1;
            }
            return 0;
        }
        if (i == 1) {
            return project2.getName().compareTo(project.getName());
        }
        if (i == 0) {
            return project.getName().compareTo(project2.getName());
        }
        if (i != 5) {
            return 0;
        }
        // Two client-less projects still get a defined order: by name.
        if (project.getClient() == null && project2.getClient() == null) {
            return project.getName().compareTo(project2.getName());
        }
        if (project.getClient() == null) {
            return 1;
        }
        if (project2.getClient() == null) {
            return -1;
        }
        Client client = project.getClient();
        Client client2 = project2.getClient();
        int compareTo = client.getName().compareTo(client2.getName());
        // Projects of the same client name are ordered by their own names.
        return compareTo == 0 ? project.getName().compareTo(project2.getName()) : compareTo;
    }
}
