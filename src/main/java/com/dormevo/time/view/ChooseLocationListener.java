/*
 * Handles the outcome of a location lookup for ChooseLocationBottomSheet. Both outcomes hide the
 * sheet's progress bar. A non-empty result replaces the sheet's list and the adapter's items and
 * redraws them; an empty result or a failure leaves the previous list on screen.
 */
package com.dormevo.time.view;

import android.view.View;

import java.util.ArrayList;

import app.helper.LocationRequester;

public final class ChooseLocationListener implements LocationRequester.Listener {

    public final ChooseLocationBottomSheet sheet;

    public ChooseLocationListener(ChooseLocationBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onLocationResult(ArrayList locations) {
        sheet.progressBar.setVisibility(View.GONE);
        // With an empty result the sheet keeps its old locations instead of showing a blank list.
        if (!locations.isEmpty()) {
            sheet.locations = locations;
            sheet.locationAdapter.items = locations;
            sheet.locationAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLocationFailed() {
        sheet.progressBar.setVisibility(View.GONE);
    }
}
