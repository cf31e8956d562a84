/*
 * Orders payments by paid date, oldest first. Payments with no paid date sort before all dated
 * ones, and two undated payments compare equal.
 */
package app.punch;

import com.dormevo.time.bean.Payment;

import java.util.Comparator;

public final class PaymentDateComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        Payment payment = (Payment) obj;
        Payment payment2 = (Payment) obj2;
        if (payment.getPaidDate() == null) {
            return payment2.getPaidDate() == null ? 0 : -1;
        }
        if (payment2.getPaidDate() == null) {
            return 1;
        }
        return payment.getPaidDate().compareTo(payment2.getPaidDate());
    }
}
