package com.dormevo.time.view;

import android.view.View;

import java.util.ArrayList;

import location.LocationLoader;

public final class ChooseLocationListener implements LocationLoader.Listener {

    public final ChooseLocationBottomSheet sheet;

    public ChooseLocationListener(ChooseLocationBottomSheet sheet) {
        this.sheet = sheet;
    }

    /**
     * An empty result keeps the current list. The progress bar is hidden whether or not anything
     * loaded.
     */
    @Override
    public void onLocationsLoaded(ArrayList locations) {
        sheet.progressBar.setVisibility(View.GONE);
        if (!locations.isEmpty()) {
            sheet.locations = locations;
            sheet.locationAdapter.items = locations;
            sheet.locationAdapter.f();
        }
    }

    @Override
    public void onLoadFailed() {
        sheet.progressBar.setVisibility(View.GONE);
    }
}
