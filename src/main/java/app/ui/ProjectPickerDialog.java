/*
 * Builds a new single-choice alert each time show() runs; nothing is kept between calls, so
 * listeners set before show() are the ones used. A pick goes to projectSelectedListener, while
 * Cancel and back both go through the dialog's cancel path to cancelListener.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.dormevo.time.R;
import com.dormevo.time.bean.Project;

import java.util.List;

/**
 * Single-choice list of the given projects, the one named selectedName checked. A tap closes it
 * and hands the project to projectSelectedListener; Cancel or back tells cancelListener.
 */
public final class ProjectPickerDialog {

    /** Receives the picked project. */
    public interface ProjectPickerListener {
        void onProjectSelected(Project project);
    }

    /** Told when the list is closed without a pick. */
    public interface ProjectPickerCancelListener {
        /**
         * Empty by default, so an implementer need not handle a cancel.
         */
        default void onPickerCancelled() {
        }
    }

    public final Context context;
    public final List<Project> projects;
    public final String selectedName;
    public ProjectPickerListener projectSelectedListener;
    public ProjectPickerCancelListener cancelListener;

    public ProjectPickerDialog(Context context, List<Project> projects, String selectedName) {
        this.context = context;
        this.projects = projects;
        this.selectedName = selectedName;
    }

    public void show() {
        String[] names = new String[projects.size()];
        // Stays -1, meaning no row is checked, when no name matches selectedName.
        int checked = -1;
        // The loop does not stop at a match, so with duplicate names the last one is checked; two
        // projects named "A" at positions 0 and 2 check row 2.
        for (int i = 0; i < names.length; i++) {
            names[i] = projects.get(i).getName();
            if (names[i].equals(selectedName)) {
                checked = i;
            }
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.dlgTitleProjectSelect)
                .setSingleChoiceItems(names, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // dismiss() does not fire the cancel listener, so a pick never reaches
                        // cancelListener.
                        dialog.dismiss();
                        if (projectSelectedListener != null) {
                            projectSelectedListener.onProjectSelected(projects.get(which));
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // cancel() rather than dismiss() makes the Cancel button run the same
                        // OnCancelListener as a back press or outside touch.
                        dialog.cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (cancelListener != null) {
                            cancelListener.onPickerCancelled();
                        }
                    }
                })
                .show();
    }
}
