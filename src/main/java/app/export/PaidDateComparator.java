/*
 * Orders payments by paid date ascending; a payment with a null paid date sorts before every dated
 * one, and two null dates count as equal.
 */
package app.export;

import com.dormevo.time.bean.Payment;

import java.util.Comparator;

public final class PaidDateComparator implements Comparator<Payment> {
    @Override // java.util.Comparator
    public final int compare(Payment payment, Payment payment2) {
        if (payment.getPaidDate() == null) {
            return payment2.getPaidDate() == null ? 0 : -1;
        }
        if (payment2.getPaidDate() == null) {
            return 1;
        }
        return payment.getPaidDate().compareTo(payment2.getPaidDate());
    }
}
