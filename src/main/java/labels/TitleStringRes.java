/*
 * Maps the names that screens use onto string resource ids. Several names differ from the resource
 * they point to, so a screen's text is found by following its alias here.
 */
package labels;

import com.dormevo.time.R;

/**
 * Title and label string ids the screens use, under the names they use.
 */
public final class TitleStringRes {

    /**
     * Each value is an int resource id that is only resolved when passed to getString or a view
     * setter. Pointing an alias at another resource changes the text on every screen that uses the
     * alias.
     */
    public static final int titleAddClient = R.string.dlgTitleClientAdd;
    public static final int titleArchive = R.string.lbArchive;
    public static final int titleDuplicateClient = R.string.titleClientDuplicate;
    public static final int titleEditClient = R.string.titleClientUpdate;
    /**
     * Here the alias and its resource name have little in common. Find the text by the resource on
     * the right, and change callers and this line together.
     */
    public static final int title1Help5 = R.string.msgUnlinkInvoiceDelete;
    public static final int errorClientNameTaken = R.string.msgErrorName;
    public static final int overtime_recalculated_toast = R.string.hintOvertimeChanged;
    public static final int deleteItemName = R.string.deleteItemName;
    /**
     * From here down, most aliases share their resource's name. The two invoice titles near the
     * end differ again.
     */
    public static final int errorNameExists = R.string.errorNameExists;
    public static final int errorPercentRange = R.string.errorPercentRange;
    public static final int errorSlab = R.string.errorSlab;
    public static final int errorSlab2 = R.string.errorSlab2;
    public static final int expense = R.string.expense;
    public static final int hour = R.string.hour;
    public static final int income = R.string.income;
    public static final int nonTaxable = R.string.nonTaxable;
    public static final int overTimeAdd = R.string.overTimeAdd;
    public static final int overTimeEdit = R.string.overTimeEdit;
    public static final int rateErrorHourZero = R.string.rateErrorHourZero;
    public static final int rateErrorHourZero2 = R.string.rateErrorHourZero2;
    public static final int taxable = R.string.taxable;
    public static final int titleCost = R.string.titleCost;
    public static final int titleCostItem = R.string.titleCostItem;
    public static final int titleDescription = R.string.titleDescription;
    public static final int title_expense_category = R.string.title_expense_category;
    public static final int searchHint = R.string.searchHint;
    public static final int title_invoice_credit = R.string.titleInvoiceCredit;
    public static final int title_invoice_retainer = R.string.titleInvoiceRetainer;
    public static final int menuProject = R.string.menuProject;
    public static final int menuProjectArchive = R.string.menuProjectArchive;
    public static final int hintSearch = R.string.hintSearch;
}
