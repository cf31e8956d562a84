/*
 * Gives the string resource ids for confirmations, errors, hints and titles under the field names
 * the screens read, so the screens depend on these names and not on the resource names. The class
 * holds only constants.
 */
package messages;

import com.dormevo.time.R;

/**
 * Message and error string ids the screens use, under the names they use.
 */
public final class ErrorStringRes {

    public static final int dialogConfirmDeleteClient = R.string.dialogConfirmDeleteClient;
    /**
     * Points to the same resource as errorEmpty, so a missing client name shows the same text as
     * any other empty field.
     */
    public static final int errorClientNameMissing = R.string.errorEmpty;
    /**
     * The email check message comes from the errorEmailFormat resource.
     */
    public static final int errorInvalidEmail = R.string.errorEmailFormat;
    public static final int errorReadContactPermission = R.string.errorReadContactPermission;
    public static final int confirmDelete = R.string.confirmDelete;
    public static final int deleteConfirm = R.string.deleteConfirm;
    public static final int errorEmpty = R.string.errorEmpty;
    public static final int errorMaxSelect = R.string.errorMaxSelect;
    public static final int errorSelectMax = R.string.errorSelectMax;
    public static final int hintSearch = R.string.hintSearch;
    public static final int msgConfirmDiscardOTChanges = R.string.msgConfirmDiscardOTChanges;
    public static final int rate_format = R.string.rate_format;
    public static final int search_hint = R.string.search_hint;
    public static final int searchTitle = R.string.searchTitle;
    public static final int noClient = R.string.noClient;
}
