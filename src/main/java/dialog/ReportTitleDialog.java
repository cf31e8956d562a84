package dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dormevo.time.R;

/**
 * Asks for a report title in a one-line text field; Confirm hands the non-empty text to
 * {@code valueListener}. An empty field shows an error and keeps the dialog open.
 */
public class ReportTitleDialog extends ValueDialog {

    public final TextView titleView;
    public final EditText input;

    public ReportTitleDialog(Context context, String text) {
        this(R.layout.dialog_text_field, context, text);
    }

    /** layoutId must hold the title text (tvTitle) and the text field (etValue). */
    public ReportTitleDialog(int layoutId, Context context, String text) {
        super(context);
        View view = LayoutInflater.from(context).inflate(layoutId, null, false);
        titleView = view.findViewById(R.id.tvTitle);
        input = view.findViewById(R.id.etValue);
        int maxLength = context.getResources().getInteger(R.integer.normal_length);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        input.setText(text);
        input.setSelectAllOnFocus(true);
        builder.setView(view);
        builder.setPositiveButton(R.string.btnConfirm, null);
        builder.setNegativeButton(R.string.btnCancel, null);
    }

    public void setTitle(int titleId) {
        titleView.setText(titleId);
    }

    @Override
    public void show() {
        if (dialog == null) {
            dialog = builder.create();
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    // set here so that an empty field can keep the dialog open
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String value = input.getText().toString();
                            if (TextUtils.isEmpty(value)) {
                                input.setError(context.getString(R.string.errorEmpty));
                                return;
                            }
                            if (valueListener != null) {
                                valueListener.onValue(value);
                            }
                            dismiss();
                        }
                    });
                }
            });
        }
        super.show();
    }
}
