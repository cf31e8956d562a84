package backup;

import androidx.fragment.app.Fragment;

/** Base of the app's plain (non-pager) fragments. */
public abstract class BaseFragment extends Fragment {
}
