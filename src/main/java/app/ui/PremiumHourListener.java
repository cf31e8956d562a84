package app.ui;

import app.dialog.ConfirmDialog;

public final class PremiumHourListener implements ConfirmDialog.ResultListener {
    public final FilterFragment settings;
    public PremiumHourListener(FilterFragment settings) {
        this.settings = settings;
    }

    @Override
    public final void onResult(Object newValue) {
        settings.filter.setPremiumHourIds((String) newValue);
        // The label is rebuilt from the ids the filter now holds, not from newValue.
        settings.updatePremiumHourLabel(settings.filter.getPremiumHourIds());
    }
}
