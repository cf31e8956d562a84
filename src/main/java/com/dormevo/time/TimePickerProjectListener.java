/*
 * Reacts to a project chosen in the selection dialog: it stores the project on the picker
 * activity, drops picked times that belong to other projects, and reloads the timesheet page now
 * shown.
 */
package com.dormevo.time;

import app.ui2.ProjectSelectDialog;
import app.ui2.TimesheetPickerFragment;

import com.dormevo.time.bean.Project;
import com.dormevo.time.bean.Time;

import java.util.ListIterator;

public class TimePickerProjectListener implements ProjectSelectDialog.ProjectSelectListener {

    public final TimePickerActivity activity;

    public TimePickerProjectListener(final TimePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProjectSelected(Project project) {
        activity.project = project;
        // remove times of other projects
        ListIterator<Time> listIterator = activity.timePicks.listIterator();
        while (listIterator.hasNext()) {
            Time aTime = listIterator.next();
            // With a null project nothing is removed; with project 3, picks for projects 3, 5, 3
            // leave two.
            if (activity.project != null && aTime.getProjectId() != activity.project.getId()) {
                listIterator.remove();
            }
        }

        // reload view
        TimesheetPickerFragment pickerFragment = (TimesheetPickerFragment) activity.pagerAdapter
                .instantiateItem(activity.pager, activity.pager.getCurrentItem());
        pickerFragment.reloadTimes();
    }
}
