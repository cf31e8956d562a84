/*
 * Maps the layout names the screens use to the app's generated R.layout ids. Most constants keep
 * the resource's own name, but some use a camelCase form of it, and one points at a layout whose
 * name differs. A maintainer renaming a layout file must update the right-hand side here, while
 * callers keep using the left-hand name.
 */
package res;

import com.dormevo.time.R;

/**
 * Layout ids the screens use, under the names they use.
 */
public final class LayoutRes {

    public static final int activity_client_add = R.layout.activity_client_add;
    public static final int activity_client_archive = R.layout.activity_client_archive;
    /**
     * A camelCase name such as activityDescriptionList stands for the snake_case resource
     * activity_description_list; the same holds for each camelCase constant below.
     */
    public static final int activityDescriptionList = R.layout.activity_description_list;
    public static final int activityExpenseCategoryAdd = R.layout.activity_expense_category_add;
    public static final int activityTagAdd = R.layout.activity_tag_add;
    public static final int activityTagList = R.layout.activity_tag_list;
    public static final int activity_expense_category_list = R.layout.activity_expense_category_list;
    public static final int activity_hour_list = R.layout.activity_hour_list;
    public static final int adapter_list_header = R.layout.adapter_list_header;
    public static final int itemDescriptionHeader = R.layout.item_description_header;
    public static final int overtime_add = R.layout.overtime_add;
    public static final int premium_hour_list_item = R.layout.premium_hour_list_item;
    public static final int adapter_expense_category = R.layout.adapter_expense_category;
    public static final int itemDescription = R.layout.item_description;
    public static final int activityWorkTimeSearch = R.layout.activity_work_time_search;
    public static final int activity_invoice_credit_list = R.layout.activity_invoice_credit_list;
    public static final int adapter_invoice_credit = R.layout.adapter_invoice_credit;
    public static final int activity_invoice_retainer = R.layout.activity_invoice_retainer;
    public static final int adapter_invoice_retainer = R.layout.adapter_invoice_retainer;
    /**
     * The name says project list, but the id is the activity_project_client_list layout, so
     * screens asking for activity_project_list get that layout.
     */
    public static final int activity_project_list = R.layout.activity_project_client_list;
}
