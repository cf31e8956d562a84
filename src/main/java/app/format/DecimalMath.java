/*
 * Performs decimal arithmetic on doubles through BigDecimal and rounds half-up. The number of
 * places comes from the shared static scale field, which defaults to 2; setScale2 changes it for
 * every later call.
 */
package app.format;

import java.math.BigDecimal;

public final class DecimalMath {

public static double percentOf(double num, double percent) {
	BigDecimal numBig = BigDecimal.valueOf(num);
	BigDecimal AUL = BigDecimal.valueOf(percent);
	BigDecimal oneHundred = new BigDecimal(100);
	// Example: percentOf(250, 15) gives 250*15 = 3750, divided by 100 gives 37.50, returned as
	// 37.5.
	BigDecimal rsb = numBig.multiply(AUL).divide(oneHundred, scale, BigDecimal.ROUND_HALF_UP);

	return rsb.doubleValue();
}

public static int scale = 2;


public static double subtract2(double min, double dif){
	BigDecimal minimum = BigDecimal.valueOf(min);
	BigDecimal differentialIn = BigDecimal.valueOf(dif);
	BigDecimal sub = minimum.subtract(differentialIn);
	BigDecimal sub2 = sub.setScale(scale, BigDecimal.ROUND_HALF_UP);
	return sub2.doubleValue();
}

static public void setScale2(int s) {
	scale = s;
}

static public double round(double d) {
	// Going through Double.toString keeps 2.675 as written, so it rounds to 2.68 rather than 2.67.
	BigDecimal bd = new BigDecimal(Double.toString(d));
	bd = bd.setScale(scale, BigDecimal.ROUND_HALF_UP);

	return bd.doubleValue();
}

}
