package preference;

import android.content.Context;

import app.export.AppSettings;

/** The app settings, plus whether mileage is entered as start and end readings. */
public class Settings extends AppSettings {

    public Settings(Context context) {
        super(context);
    }

    /** True when mileage is entered as start and end odometer readings. */
    public final boolean useStartEndMileage() {
        return preferences.getBoolean("prefStartEndMileage", false);
    }

    /** The distance unit name for hints: miles or kilometers. */
    public final String getDistanceUnit() {
        return getMileageUnitName();
    }

    /** Hint of the mileage field: the distance unit name. */
    public final String getAmountHint() {
        return getMileageUnitName();
    }
}
