/*
 * Base for edit screens with Save and Delete buttons. initViews, called from the subclass's
 * onCreate, runs the base onCreate, sets the layout and reads an optional "bean" Parcelable extra.
 * It also wires both buttons to onClick and registers a back handler that asks before unsaved
 * changes are discarded. Save runs save only when isValid passes, Delete hands off to onDelete,
 * and finishWithOk closes the screen with RESULT_OK.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;

import com.dormevo.time.R;
import com.dormevo.ui.util.ViewAccessibilityUtils;

import app.punch.PunchPreferences;
import base.BackPressHelper;
import com.dormevo.nonsync.BaseActivity;
import uihelper.UiHelper;

/// Base activity for edit screens with save and delete buttons.
public abstract class BaseSaveDeleteActivity extends BaseActivity implements View.OnClickListener {

    public static final int DEFAULT_ID = 0;

    public PunchPreferences dataHelper;
    public Resources resources;
    public Button saveButton;
    public Button deleteButton;
    public UiHelper uiHelper;

    public final void initViews(int layoutId, Bundle savedInstanceState) {
        // Subclasses call this in place of super.onCreate, so the base creation runs here.
        super.onCreate(savedInstanceState);
        initContentView(savedInstanceState, layoutId, true);
        Bundle bundle = getIntent().getExtras();
        Parcelable parcelable = null;
        if (bundle != null) {
            parcelable = bundle.getParcelable("bean");
        }
        // The layout must contain a view with id layout_root for the accessibility delegate.
        ViewAccessibilityUtils.applyDefaultDelegate(findViewById(R.id.layout_root));
        resources = getResources();
        dataHelper = new PunchPreferences(this);
        uiHelper = new UiHelper(this);
        saveButton = findViewById(R.id.btnSave);
        saveButton.setOnClickListener(this);
        deleteButton = findViewById(R.id.btnDelete);
        deleteButton.setOnClickListener(this);
        // The delete button is only shown when an existing bean is being edited.
        if (parcelable != null) {
            deleteButton.setVisibility(View.VISIBLE);
        }
        // The back handler calls hasUnsavedChanges; when it returns true the exit dialog is shown
        // and the press is consumed, otherwise back proceeds normally.
        BackPressHelper.register(this, getOnBackPressedDispatcher(), new WorkTimeAddCallback(this));
    }

    @Override
    public void onClick(View v) {
        // A reference comparison works because both buttons were looked up and stored in
        // initViews.
        if (v == saveButton) {
            // An invalid form leaves the screen open and nothing is saved.
            if (isValid())
                save();
        } else if (v == deleteButton) {
            onDelete();
        }
    }

    public abstract boolean hasUnsavedChanges();

    public void finishWithOk() {
        // The empty Intent carries no data; the caller learns only that the result was OK.
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    public abstract boolean isValid();


    public abstract void onDelete();

    protected abstract void save();
}
