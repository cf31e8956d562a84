/*
 * Immutable width, height and fluid-height flag for one ad size, with value equality so that two
 * bundles with the same three values count as the same size in lists, sets and maps.
 */
package ads.request;

import ads_mobile_sdk.ct0;

import serialization.JsonKey;

public final class AdSizeBundle {

    @JsonKey("width")
    public final int width;

    @JsonKey("height")
    public final int height;

    @JsonKey("is_fluid_height")
    public final boolean isFluidHeight;

    public AdSizeBundle(int width, int height, boolean isFluidHeight) {
        this.width = width;
        this.height = height;
        this.isFluidHeight = isFluidHeight;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AdSizeBundle)) return false;

        if (width != ((AdSizeBundle) other).width) return false;
        if (height != ((AdSizeBundle) other).height) return false;
        return isFluidHeight == ((AdSizeBundle) other).isFluidHeight;
    }

    @Override
    public final int hashCode() {
        // Multiplies the width hash by 31, passes height and that running value to ct0.a, then
        // adds 1 when the height is fluid. It reads only the three fields that equals compares, so
        // equal bundles always hash alike.
        int result = Integer.hashCode(width) * 31;
        result = ct0.a(height, result);
        return result + (isFluidHeight ? 1 : 0);
    }

    @Override
    public final String toString() {
        return "AdSizeBundle(width=" + width
                + ", height=" + height
                + ", isFluid=" + isFluidHeight
                + ")";
    }

}
