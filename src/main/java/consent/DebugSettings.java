package consent;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Debug settings of the consent request: the geography to act as and the hashed ids of test
 * devices.
 */
public final class DebugSettings {
    public final int debugGeography;
    public final List<String> testDeviceIds;

    public DebugSettings(Builder builder) {
        this.debugGeography = builder.debugGeography;
        this.testDeviceIds = new ArrayList<>(builder.testDeviceIds);
    }

    /** Collects the debug geography and test device ids, then builds the settings. */
    public static final class Builder {
        public final Context context;
        public int debugGeography;
        public final List<String> testDeviceIds = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public DebugSettings build() {
            return new DebugSettings(this);
        }
    }
}
