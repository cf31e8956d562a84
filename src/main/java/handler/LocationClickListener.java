package handler;

import android.view.View;

import com.dormevo.time.view.ChooseLocationBottomSheet;

/**
 * Row click in the location sheet: checks the clicked location, hands it to the sheet's callback
 * and closes the sheet.
 */
public final class LocationClickListener implements View.OnClickListener {

    public final ChooseLocationBottomSheet.LocationAdapter adapter;
    public final String location;

    public LocationClickListener(ChooseLocationBottomSheet.LocationAdapter adapter, String location) {
        this.adapter = adapter;
        this.location = location;
    }

    @Override
    public void onClick(View view) {
        ChooseLocationBottomSheet sheet = adapter.sheet;
        sheet.selectedLocation = location;
        adapter.notifyDataSetChanged();
        if (sheet.callback != null) {
            sheet.callback.onSelect(location);
        }
        sheet.dismiss();
    }
}
