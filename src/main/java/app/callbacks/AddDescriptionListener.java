/*
 * Serves two hosts. As a list action listener it puts a chosen description into a
 * WorkTimeAddActivity. On confirmation it deletes the current description of an
 * AddDescriptionActivity and finishes that screen with a result.
 */
package app.callbacks;

import com.dormevo.time.AddDescriptionActivity;
import com.dormevo.time.WorkTimeAddActivity;
import com.dormevo.time.view.ChooseLocationBottomSheet;

import com.dormevo.nonsync.BaseActivity;
import app.data.DescriptionDao;

import dialogs.DialogUtils;

public final class AddDescriptionListener implements DialogUtils.ListActionListener,
        ChooseLocationBottomSheet.OnSelectListener {

    public final BaseActivity host;

    public AddDescriptionListener(BaseActivity host) {
        this.host = host;
    }

    @Override
    public void onDescriptionSet(Object item) {
        // Here the host must be a WorkTimeAddActivity and item the selected String.
        WorkTimeAddActivity a = (WorkTimeAddActivity) host;
        String description = (String) item;
        a.descriptionView.setText(description);
    }

    @Override
    public void onConfirmed() {
        AddDescriptionActivity a = (AddDescriptionActivity) host;

        DescriptionDao repo = a.descriptionDao;
        long id = a.currentDescription.getId();
        try {
            repo.dao.delete(id);
        } catch (Exception e) {
            // A failed delete is rethrown unchecked, so finishWithResult is not reached.
            throw new RuntimeException(e);
        }

        a.finishWithResult();
    }
}
