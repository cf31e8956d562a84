package base;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.currency.CurrencyFormatter;

import com.dormevo.nonsync.BaseActivity;
import com.dormevo.time.R;

import preference.Settings;

/**
 * Base of the screens that edit one part of a time entry (an expense, a mileage). The caller
 * passes "position" and "action" (2 = update); Save runs validateInput and then onSave, Delete
 * runs onDelete. The delete row is shown only when updating.
 */
public abstract class TimeEntryActivity extends BaseActivity implements View.OnClickListener {

    public int position;
    public int action;
    public Settings settings;
    public CurrencyFormatter amountFormat;
    public Button saveButton;
    public Button deleteButton;

    /** Reports the entry as deleted (action 3) and closes. */
    public abstract void onDelete();

    /** Reports the edited entry and closes; runs only after validateInput passed. */
    public abstract void onSave();

    /** Copies the fields into the entry; false, with an error on the field, keeps the screen. */
    public abstract boolean validateInput();

    /**
     * Call first in onCreate, instead of super.onCreate: runs the common creation, sets the layout
     * (which has btnSave, btnDelete and layoutDelete) and reads the caller's extras.
     */
    public final void initLayout(int layoutId, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        settings = new Settings(this);
        amountFormat = new CurrencyFormatter(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            position = extras.getInt("position");
            action = extras.getInt("action");
        }
        saveButton = findViewById(R.id.btnSave);
        saveButton.setOnClickListener(this);
        deleteButton = findViewById(R.id.btnDelete);
        deleteButton.setOnClickListener(this);
        View deleteLayout = findViewById(R.id.layoutDelete);
        if (deleteLayout != null) {
            deleteLayout.setVisibility(action == 2 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == saveButton) {
            if (validateInput()) {
                onSave();
            }
        } else if (v == deleteButton) {
            onDelete();
        }
    }
}
