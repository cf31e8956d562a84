/*
 * On confirmation, deletes the PREMIUM_HOUR row whose rowid equals the premium hour's id through
 * the service's database helper, then closes the screen. Unlike the client and project deletes, no
 * preferences are cleared.
 */
package app.project.listeners;

import app.dao.PremiumHourService;
import app.db.DatabaseHelper;
import app.dialog.ActionDialog;
import com.dormevo.time.PremiumHourAddActivity;

public final class PremiumHourDeleteConfirmListener implements ActionDialog.OnConfirmListener {

    public final PremiumHourAddActivity activity;

    public PremiumHourDeleteConfirmListener(PremiumHourAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        PremiumHourAddActivity a = this.activity;
        PremiumHourService service = a.repository;
        long id = a.premiumHour.getId();
        DatabaseHelper databaseHelper = service.premiumHourDao;
        databaseHelper.db.delete("PREMIUM_HOUR", "rowid=" + id, null);
        a.finish();
    }
}
