package res;

import com.dormevo.time.R;

/**
 * Layout ids the nonsync base screens use, under the names they use.
 */
public final class Layouts {

    public static final int about = R.layout.about;
    public static final int main = R.layout.main;
    public static final int report_export_email = R.layout.report_export_email;

    private Layouts() {
    }
}
