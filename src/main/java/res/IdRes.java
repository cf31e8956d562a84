package res;

import com.dormevo.time.R;

/**
 * View and menu item ids the base screens use, under the names they use.
 */
public final class IdRes {

    public static final int login = R.id.login;
    public static final int menuHelp = R.id.menuHelp;
    public static final int txCompanyName = R.id.txCompanyName;
    public static final int helpContent = R.id.helpContent;
    public static final int imgLogo = R.id.imgLogo;
    public static final int menuContactUs = R.id.menuContactUs;
    public static final int message = R.id.message;
    public static final int result = R.id.result;
    public static final int adContainer = R.id.adContainer;
    public static final int adFrameLayout = R.id.adFrameLayout;
    public static final int adLayout = R.id.adLayout;
    public static final int btnAdd = R.id.btnAdd;
    public static final int btnClear = R.id.btnClear;
    public static final int btnConfirm = R.id.btnConfirm;
    public static final int chipAmount = R.id.chipAmount;
    public static final int chipGroupAmountType = R.id.chipGroupAmountType;
    public static final int chipPercent = R.id.chipPercent;
    public static final int chipRate = R.id.chipRate;
    public static final int contentLayout = R.id.contentLayout;
    public static final int emptyView = R.id.emptyView;
    public static final int etAmount = R.id.etAmount;
    public static final int etName = R.id.etName;
    public static final int etPercent = R.id.etPercent;
    public static final int etRate = R.id.etRate;
    public static final int fab = R.id.fab;
    public static final int fabAdd = R.id.fabAdd;
    public static final int fixedRate1Input = R.id.fixedRate1Input;
    public static final int fixedRate2Input = R.id.fixedRate2Input;
    public static final int fixedRate3Input = R.id.fixedRate3Input;
    public static final int groupRate1Input = R.id.groupRate1Input;
    public static final int groupRate2Input = R.id.groupRate2Input;
    public static final int groupRate3Input = R.id.groupRate3Input;
    public static final int hour1Input = R.id.hour1Input;
    public static final int hour2Input = R.id.hour2Input;
    public static final int hour3Input = R.id.hour3Input;
    public static final int ivColor = R.id.ivColor;
    public static final int layoutColor = R.id.layoutColor;
    public static final int layoutSelect = R.id.layoutSelect;
    public static final int layoutTaxable = R.id.layoutTaxable;
    public static final int listView = R.id.listView;
    public static final int menuAdd = R.id.menuAdd;
    public static final int menuDelete = R.id.menuDelete;
    public static final int menuSearch = R.id.menuSearch;
    public static final int menuSelectAll = R.id.menuSelectAll;
    public static final int menuSortAmount = R.id.menuSortAmount;
    public static final int menuSortName = R.id.menuSortName;
    public static final int multiRate1Input = R.id.multiRate1Input;
    public static final int multiRate2Input = R.id.multiRate2Input;
    public static final int multiRate3Input = R.id.multiRate3Input;
    public static final int nameInput = R.id.nameInput;
    public static final int rbCost = R.id.rbCost;
    public static final int rbCostItem = R.id.rbCostItem;
    public static final int rgType = R.id.rgType;
    public static final int switchTaxable = R.id.switchTaxable;
    public static final int toolbar = R.id.toolbar;
    public static final int tvName = R.id.tvName;
    public static final int tvRate = R.id.tvRate;
    public static final int tvTime = R.id.tvTime;
    public static final int tvValue = R.id.tvValue;
    public static final int typeBiweekly = R.id.typeBiweekly;
    public static final int typeDaily = R.id.typeDaily;
    public static final int typeGroup = R.id.typeGroup;
    public static final int typeMonthly = R.id.typeMonthly;
    public static final int typeWeekly = R.id.typeWeekly;
    public static final int valueTypeAmount = R.id.valueTypeAmount;
    public static final int valueTypeFixed = R.id.valueTypeFixed;
    public static final int valueTypeGroup = R.id.valueTypeGroup;
    public static final int valueTypeMulti = R.id.valueTypeMulti;
    public static final int valueTypeTier = R.id.valueTypeTier;
    public static final int recyclerView = R.id.recyclerView;
}
