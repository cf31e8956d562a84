package com.dormevo.finance.library.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dormevo.time.R;

/**
 * Message with one OK button. OK closes the dialog, then runs the OK listener when one is set.
 */
public class MessageDialog extends Dialog {

    public final TextView messageView;
    public final Button okButton;
    public View.OnClickListener okListener;

    public MessageDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_message_information);
        messageView = findViewById(R.id.tvMessage);
        okButton = findViewById(R.id.btnOk);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (okListener != null) {
                    okListener.onClick(v);
                }
            }
        });
    }

    public void setMessageRes(int messageRes) {
        messageView.setText(messageRes);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    /** The listener runs after OK has closed the dialog. */
    public void setOnOkListener(View.OnClickListener listener) {
        okListener = listener;
    }
}
