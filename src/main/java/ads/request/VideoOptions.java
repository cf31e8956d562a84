/*
 * Three mutable video flags with value equality, a readable string form, and a default that starts
 * muted with no extra controls.
 */
package ads.request;

import serialization.JsonKey;

public final class VideoOptions {

    @JsonKey("startMuted")
    public boolean startMuted;

    @JsonKey("clickToExpandRequested")
    public boolean clickToExpandRequested;

    @JsonKey("customControlsRequested")
    public boolean customControlsRequested;

    public VideoOptions(
            boolean startMuted,
            boolean clickToExpandRequested,
            boolean customControlsRequested
    ) {
        this.startMuted = startMuted;
        this.clickToExpandRequested = clickToExpandRequested;
        this.customControlsRequested = customControlsRequested;
    }

    /**
     * The no-argument form starts muted, with click-to-expand and custom controls both off.
     */
    public VideoOptions() {
        this(true, false, false);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof VideoOptions)) return false;

        if (startMuted != ((VideoOptions)other).startMuted) return false;
        if (clickToExpandRequested != ((VideoOptions)other).clickToExpandRequested) {
            return false;
        }
        return customControlsRequested == ((VideoOptions) other).customControlsRequested;
    }

    @Override
    public final int hashCode() {
        // Folds each flag as 0 or 1 into a base-31 sum, so (true, false, true) gives 1, then 31,
        // then 962. The fields are mutable, so changing one after the object is placed in a hash
        // set or used as a map key leaves it filed under its old hash.
        int result = startMuted ? 1 : 0;
        result = 31 * result + (clickToExpandRequested ? 1 : 0);
        result = 31 * result + (customControlsRequested ? 1 : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "VideoOptionsSignal(startMuted="
                + startMuted +
                ", clickToExpandRequested=" +
                clickToExpandRequested +
                ", customControlsRequested=" +
                customControlsRequested +
                ")";
    }

}
