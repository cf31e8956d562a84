package res;

import com.dormevo.time.R;

/**
 * Menu resource ids the nonsync base screens use, under the names they use.
 */
public final class Menus {

    public static final int main = R.menu.main;

    private Menus() {
    }
}
