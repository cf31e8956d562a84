/*
 * Stores the premium-hour id string returned by a ResultDialog in the FilterFragment's filter. It
 * then refreshes the label from the value the filter now returns rather than from the raw input.
 */
package app.ui;

import dialogs.ResultDialog;

public final class PremiumHourListener implements ResultDialog.ResultCallback<String> {
    public final FilterFragment settings;
    public PremiumHourListener(FilterFragment settings) {
        this.settings = settings;
    }

    @Override
    public final void onResult(String newValue) {
        settings.filter.setPremiumHourIds(newValue);
        settings.updatePremiumHourLabel(settings.filter.getPremiumHourIds());
    }
}
