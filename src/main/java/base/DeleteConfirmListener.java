package base;

import com.dormevo.time.AddPremiumHourActivity;

import dialog.DialogUtil;

/** Deletes the shown premium hour by rowid once the user confirms, then closes the screen. */
public final class DeleteConfirmListener implements DialogUtil.ConfirmListener {
    public final AddPremiumHourActivity activity;

    public DeleteConfirmListener(AddPremiumHourActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        activity.presenter.premiumHourDao.db.delete("PREMIUM_HOUR", "rowid=?",
                new String[]{String.valueOf(activity.premiumHour.getId())});
        activity.finishWithOk();
    }
}
