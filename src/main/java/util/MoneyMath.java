package util;

import app.format.DecimalMath;

/** Amount arithmetic, rounded half up to DecimalMath.scale decimals. */
public final class MoneyMath {

    private MoneyMath() {
    }

    public static double round(double value) {
        return DecimalMath.round(value);
    }

    /** The difference amount - minus. */
    public static double subtract(double amount, double minus) {
        return DecimalMath.subtract2(amount, minus);
    }

    /** percent of the amount, e.g. percentOf(200, 15) = 30. */
    public static double percentOf(double amount, double percent) {
        return DecimalMath.percentOf(amount, percent);
    }
}
