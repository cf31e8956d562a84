package backup;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * Base of the fragments that show a list their host can ask to load again. A fragment that is a
 * page of a pager reads its page from the "page_position" argument (1000 is the middle page).
 */
public abstract class BaseListFragment extends BaseFragment
        implements View.OnClickListener, AdapterView.OnItemClickListener {

    /** Pages away from the middle page: page_position - 1000, 0 without a page argument. */
    public int periodOffset;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null && args.containsKey("page_position")) {
            periodOffset = args.getInt("page_position") - 1000;
        }
    }

    /** A list that loads its rows again, e.g. after an edit screen reported a change. */
    public interface Refreshable {
        void refresh();
    }
}
