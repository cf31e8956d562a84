package dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import app.dao.ClientProjectsLoader;
import app.dao.ProjectService;

import com.dormevo.time.R;
import com.dormevo.time.bean.Project;

import dialogs.ResultDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice list of the projects of one client (and of the projects with no client). The
 * picked project goes to listener; with allowNone the list starts with "none", which gives null.
 */
public final class ProjectPicker {

    public final Activity activity;
    public final String selectedName;
    public final long clientId;
    public final boolean allowNone;
    public ResultDialog.ResultCallback listener;
    /** Told when the list closes, picked or not; may be null. */
    public DialogInterface.OnDismissListener onDismissListener;

    public ProjectPicker(Activity activity, String selectedName, long clientId, boolean allowNone) {
        this.activity = activity;
        this.selectedName = selectedName;
        this.clientId = clientId;
        this.allowNone = allowNone;
    }

    /** Shows the list with the given title, or the project select title when null. */
    public void show(String title) {
        ProjectService service = new ProjectService(activity);
        new ClientProjectsLoader(service, clientId).run();
        final List<Project> projects = service.projects != null ? service.projects : new ArrayList<Project>();
        final int offset = allowNone ? 1 : 0;
        String[] names = new String[projects.size() + offset];
        if (allowNone) {
            names[0] = activity.getString(R.string.none);
        }
        int checked = allowNone && TextUtils.isEmpty(selectedName) ? 0 : -1;
        for (int i = 0; i < projects.size(); i++) {
            names[i + offset] = projects.get(i).getName();
            if (projects.get(i).getName().equals(selectedName)) {
                checked = i + offset;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (title != null) {
            builder.setTitle(title);
        } else {
            builder.setTitle(R.string.dlgTitleProjectSelect);
        }
        builder.setSingleChoiceItems(names, checked, (dialog, which) -> {
            Project project = which < offset ? null : projects.get(which - offset);
            dialog.dismiss();
            if (listener != null) {
                listener.onResult(project);
            }
        });
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.setOnDismissListener(onDismissListener);
        builder.show();
    }
}
