package app.core.finance.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevo.nonsync.bean.Field;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice list of fields (clients, projects...) under a title. A tap closes the dialog and
 * hands the field to selectListener; closing it otherwise (back, outside) calls cancelListener.
 */
public class FieldSelectDialog extends Dialog {

    public final List<Field> fields;
    public final TextView titleView;
    public final ListView listView;
    public SelectListener selectListener;
    public CancelListener cancelListener;

    public FieldSelectDialog(Context context, List<Field> fields) {
        super(context);
        this.fields = fields;
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        titleView.setPadding(padding, padding, padding, padding);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        layout.addView(titleView);
        listView = new ListView(context);
        List<String> names = new ArrayList<>();
        for (Field field : fields) {
            names.add(field.getName());
        }
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissing this way is not a cancel, so only the select listener runs.
                dismiss();
                if (selectListener != null) {
                    selectListener.onSelect(FieldSelectDialog.this.fields.get(position));
                }
            }
        });
        layout.addView(listView);
        setContentView(layout);
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            }
        });
    }

    /** Gets the tapped field. */
    public interface SelectListener {
        void onSelect(Field field);
    }

    /** Called when the dialog is closed without a choice. */
    public interface CancelListener {
        void onCancel();
    }
}
