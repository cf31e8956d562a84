/*
 * Five named jh markers, all built with the same argument 3; each is a separate instance, so they
 * can be told apart by identity.
 */
package meltetec;

import com.google.android.gms.internal.measurement.jh;

public final class SelectStates {
    public static final jh STATE_REG = new jh(3, "STATE_REG");
    public static final jh STATE_COMPLETED = new jh(3, "STATE_COMPLETED");
    public static final jh STATE_CANCELLED = new jh(3, "STATE_CANCELLED");
    public static final jh NO_RESULT = new jh(3, "NO_RESULT");
    public static final jh PARAM_CLAUSE_0 = new jh(3, "PARAM_CLAUSE_0");
}
