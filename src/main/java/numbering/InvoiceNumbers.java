package numbering;

import android.text.TextUtils;

import java.math.BigInteger;

/** Invoice numbers of the form PREFIX-NUMBER, such as "INV-0001". */
public final class InvoiceNumbers {

    /** The number of the first invoice. */
    public static final String FIRST = "INV-0001";

    private InvoiceNumbers() {
    }

    /**
     * The number after last: the digits after the last hyphen go up by one and keep their width,
     * so "INV-0012" gives "INV-0013" and "2024-099" gives "2024-100". With no last number the
     * first one is given; a last number without digits after its hyphen gets "-0001" appended.
     */
    public static String next(String last) {
        if (TextUtils.isEmpty(last)) {
            return FIRST;
        }
        int hyphen = last.lastIndexOf('-');
        String prefix = last.substring(0, hyphen + 1);
        String digits = last.substring(hyphen + 1);
        if (digits.isEmpty() || !digits.matches("[0-9]+")) {
            return last + "-0001";
        }
        String next = new BigInteger(digits).add(BigInteger.ONE).toString();
        StringBuilder sb = new StringBuilder(prefix);
        for (int i = next.length(); i < digits.length(); i++) {
            sb.append('0');
        }
        return sb.append(next).toString();
    }
}
