package app.flags;

public final class BitFlags {

    // Tests the bit at the 1-based position "power" in flags.
    public static final boolean isBitSet(int power, int flags) {
        // Power is 1-based. Zero throws NullPointerException. Power 3 tests mask 4.
        if (power == 0) throw null;
        return (1 << (power - 1) & flags) != 0;
    }

    public static boolean isSupportedMode(int mode) {
        switch (mode) {
            case 1:
            case 2:
            case 3:
            case 4:
                return true;
            default:
                // Modes outside 1 to 4 throw NullPointerException, so this method never returns
                // false.
                throw null;
        }
    }
}
