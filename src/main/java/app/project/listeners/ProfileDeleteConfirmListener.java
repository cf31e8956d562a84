/*
 * On confirmation, hands a delete task for the profile to the service's database, drops the stored
 * profile selection if it points at this profile, and closes the screen.
 */
package app.project.listeners;

import android.content.SharedPreferences;

import app.dao.ProfileDeleteTask;
import app.dao.ProfileService;
import app.dialog.ActionDialog;
import com.dormevo.time.ProfileAddActivity;

public final class ProfileDeleteConfirmListener implements ActionDialog.OnConfirmListener {

    public final ProfileAddActivity activity;

    public ProfileDeleteConfirmListener(ProfileAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        ProfileAddActivity a = this.activity;
        ProfileService profileService = a.profileRepo;
        ProfileDeleteTask deleteTask = new ProfileDeleteTask(profileService, a.profile);
        profileService.database.execute(deleteTask);

        long profileId = a.profile.getId();
        // An absent key reads as 0, so a profile with id 0 also matches; removing a key that is
        // not there changes nothing.
        if (profileId == a.sharedHelper.preferences.getLong("prefProfileId", 0L)) {
            SharedPreferences.Editor editor = a.sharedHelper.preferences.edit();
            editor.remove("prefProfileId");
            // commit writes synchronously, so the key is gone before finish runs.
            editor.commit();
        }
        a.finish();
    }
}
