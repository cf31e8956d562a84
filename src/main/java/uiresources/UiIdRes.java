package uiresources;

import com.dormevo.time.R;

/**
 * View ids of the shared screen parts, under the names the screens use.
 */
public final class UiIdRes {

    public static final int toolbar = R.id.toolbar;
    public static final int toolbarAction = R.id.toolbarAction;
}
