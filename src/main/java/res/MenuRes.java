package res;

import com.dormevo.time.R;

/**
 * Menu resource ids the screens use, under the names they use.
 */
public final class MenuRes {

    public static final int actionModeMenu = R.menu.action_mode_menu;
    public static final int descriptionListMenu = R.menu.description_list_menu;
    public static final int menu_search_sort = R.menu.menu_search_sort;
    public static final int search = R.menu.search;
    public static final int menu_with_search = R.menu.search;
    public static final int project_list = R.menu.project_list_client;
}
