/*
 * Dialog for choosing a project and a client. It preloads both from the "time.punch" preferences
 * and falls back to ids in the default preferences when the option allows. Clicking either field
 * opens a picker whose result updates the field and the stored choice. The current client id is
 * passed to the project picker. On confirm both fields must be non-empty, and then the project is
 * given the chosen client and returned to the callback.
 */
package app.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.dormevo.time.R;
import com.dormevo.time.bean.Client;
import com.dormevo.time.bean.Project;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.data.ClientDao;
import app.punch.PunchPreferences;
import app.db.DatabaseHelper;
import app.dao2.ProjectDao;
import dialog.ProjectPicker;
import dialogs.EntityDialog;
import dialogs.ResultDialog;

import java.util.List;

public final class ProjectClientDialog extends EntityDialog<Project> {

    public final TextInputEditText projectInput;
    public final TextInputEditText clientInput;
    public final TextInputLayout projectLayout;
    public final TextInputLayout clientLayout;
    public final ClientDao clientRepository;

    /**
     * The current choices, set from stored ids and then replaced by picker results.
     */
    public Project project;
    public Client client;
    /**
     * 0 means no client is chosen; this value is passed to ProjectPicker.
     */
    public long selectedClientId = 0L;

    public ProjectClientDialog(Activity activity) {
        super(activity);

        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_choose_project_client, null, false);

        builder.setTitle(R.string.dialogTitleTimerSwitch);
        builder.params.r = dialogView;
        builder.setPositiveButton(R.string.btnConfirm, null);
        builder.c(null);
        dialog = builder.create();

        this.projectInput = dialogView.findViewById(R.id.etProject);
        this.clientInput = dialogView.findViewById(R.id.etClient);
        this.projectLayout = dialogView.findViewById(R.id.layoutProject);
        this.clientLayout = dialogView.findViewById(R.id.layoutClient);

        DatabaseHelper databaseManager = new DatabaseHelper();
        new PunchPreferences(activity);
        ProjectDao projectRepo = databaseManager.getProjectDao();
        databaseManager.init();
        clientRepository = new ClientDao(activity);

        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences prefs = activity.getSharedPreferences("time.punch", 0);
        activity.getResources();
        SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(activity);

        // A punch project id of 0 falls back to prefPunchProjectId when
        // prefTimerDefaultProjectClient is on, which is the default. Any nonzero punch id is used
        // as is.
        long projectId = prefs.getLong("punchProjectId", 0);
        if (projectId == 0 && defaultPrefs.getBoolean("prefTimerDefaultProjectClient", true)) {
            projectId = defaultPrefs.getLong("prefPunchProjectId", 0);
        }

        // Any lookup exception is rethrown unchecked, so the constructor fails instead of opening
        // the dialog.
        try {
            this.project = projectRepo.findById(projectId);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        long clientId = prefs.getLong("punchClientId", 0);
        // Same fallback as for the project, using prefPunchClientId.
        if (clientId == 0 && defaultPrefs.getBoolean("prefTimerDefaultProjectClient", true)) {
            clientId = defaultPrefs.getLong("prefPunchClientId", 0);
        }
        this.client = clientRepository.getClient(clientId);

        String clientName = "";
        // With no client found the field stays blank and selectedClientId stays 0.
        if (this.client != null) {
            clientName = this.client.getName();
            this.selectedClientId = this.client.getId();
        }

        projectInput.setText(this.project != null ? this.project.getName() : "");
        projectInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The picker receives the current project text and the client id, and its result
                // replaces the project and its shown name.
                ProjectPicker projectDialog = new ProjectPicker(activity, projectInput.getText().toString(), selectedClientId, false);
                projectDialog.listener = new ResultDialog.ResultCallback() {
                    @Override
                    public final void onResult(Object o) {
                        Project p = (Project) o;
                        project = p;
                        projectInput.setText(project.getName());
                    }
                };
                projectDialog.show(null);
            }
        });

        clientInput.setText(clientName);
        clientInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Clients are reloaded on every click, so the list matches the store at that
                // moment.
                List<Client> allClients = clientRepository.getClients();
                ClientSelectDialog clientDialog = new ClientSelectDialog(activity, allClients, clientInput.getText().toString());
                clientDialog.clickListener = new ClientSelectDialog.OnClientSelectListener() {
                    @Override
                    public final void onClientSelected(Client selected) {
                        // The chosen client, its id and the shown name are updated together, so
                        // the next project picker receives this id.
                        client = selected;
                        selectedClientId = client.getId();
                        clientInput.setText(client.getName());
                    }
                };
                clientDialog.show();
            }
        });
    }

    @Override
    public final void onConfirm() {
        // Only the shown text is checked. An empty project marks the project field, or else an
        // empty client marks the client field; in both cases the dialog stays open.
        if (TextUtils.isEmpty(projectInput.getText().toString())) {
            String errorText = resources.getString(R.string.errorEmpty);
            projectLayout.setError(errorText);
            projectLayout.requestFocus();
        } else if (TextUtils.isEmpty(clientInput.getText().toString())) {
            String errorText = resources.getString(R.string.errorEmpty);
            clientLayout.setError(errorText);
            clientLayout.requestFocus();
        } else {
            // Reached only when both fields have text. The chosen client is set on the project
            // before it is handed back, and then the dialog is dismissed.
            this.project.setClient(this.client);
            callback.onResult(this.project);
            dialog.dismiss();
        }
    }
}
