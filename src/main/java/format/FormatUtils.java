package format;

import app.format.NumberFormatUtils;

/**
 * Number and SQL text helpers the export report writer uses: amounts and quantities with two
 * decimals, and quote escaping for names put inside SQL string literals.
 */
public final class FormatUtils extends NumberFormatUtils {

	private FormatUtils() {
	}

	/**
	 * An amount grouped, with at most two decimals.
	 */
	public static String formatAmount(double value) {
		return formatWithDigits(2, value);
	}

	/**
	 * A quantity (such as a distance) grouped, with at most two decimals.
	 */
	public static String formatQuantity(double value) {
		return formatWithDigits(2, value);
	}

	/**
	 * Doubles each single quote, so the text can stand inside a quoted SQL literal.
	 */
	public static String escapeSql(String text) {
		if (text == null) {
			return null;
		}
		return text.replace("'", "''");
	}
}
