/*
 * Receives the location chosen in the location bottom sheet and writes it into the work time
 * screen's location field.
 */
package app.callbacks;

import android.view.KeyEvent;

import com.dormevo.time.WorkTimeAddActivity;
import com.dormevo.time.view.ChooseLocationBottomSheet;

/**
 * {@link #onSelect(Object)} hands the chosen location label back to
 * {@link WorkTimeAddActivity}.
 */
public final class WorkTimeTextCallback implements ChooseLocationBottomSheet.OnSelectListener {
    public final KeyEvent.Callback view;

    public WorkTimeTextCallback(KeyEvent.Callback view) {
        this.view = view;
    }

    @Override
    public void onSelect(Object obj) {
        // view must be the WorkTimeAddActivity and obj a String, or these casts throw
        // ClassCastException.
        WorkTimeAddActivity act = (WorkTimeAddActivity) view;
        String location = (String) obj;
        act.locationEdit.setText(location);
    }
}
