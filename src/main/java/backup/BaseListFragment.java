package backup;

/** Base of the fragments that show a list their host can ask to load again. */
public abstract class BaseListFragment extends BaseFragment {

    /** A list that loads its rows again, e.g. after an edit screen reported a change. */
    public interface Refreshable {
        void refresh();
    }
}
