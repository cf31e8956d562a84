/*
 * Shows a list of strings in a custom layout, reports the tapped row's index to the result
 * listener, then dismisses. ItemAdapter binds each row and installs its click handler. The
 * constructor adds no buttons, so onConfirm is left empty.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevo.time.R;

public final class ListChoiceDialog extends ConfirmDialog {
    public ListChoiceDialog(Context ctx, String[] items) {
        super(ctx);
        View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_select, null);
        this.builder.params.r = view;
        ListView listView = (ListView) view.findViewById(R.id.listView);
        // The adapter keeps a reference to the caller's array rather than a copy, so later changes
        // to its entries appear only when rows are rebound.
        listView.setAdapter(new ItemAdapter(ctx, items));
        this.dialog = this.builder.create();
    }

    public final class ItemAdapter extends BaseAdapter {
        public final Context context;
        public final String[] items;

        public ItemAdapter(Context ctx, String[] items) {
            this.context = ctx;
            this.items = items;
        }

        @Override // android.widget.Adapter
        public final int getCount() {
            return this.items.length;
        }

        @Override // android.widget.Adapter
        public final Object getItem(int position) {
            return this.items[position];
        }

        @Override // android.widget.Adapter
        public final long getItemId(int position) {
            return position;
        }

        @Override // android.widget.Adapter
        public final View getView(int position, View convertView, ViewGroup parent) {
            View v;
            // Reuses a recycled row when the list offers one and inflates adapter_item only
            // otherwise; "layout_inflater" is the system service name for LayoutInflater.
            if (convertView == null) {
                LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
                v = layoutInflater.inflate(R.layout.adapter_item, parent, false);
            } else {
                v = convertView;
            }
            TextView textView = (TextView) v.findViewById(R.id.tvName);
            textView.setText(this.items[position]);
            // The listener is replaced on every bind, so a recycled row reports its current
            // position rather than the one it first showed.
            v.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    if (ListChoiceDialog.this.resultListener != null) {
                        // The position is boxed to Integer for onResult; without a listener the
                        // tap neither reports nor dismisses.
                        ListChoiceDialog.this.resultListener.onResult(position);
                        ListChoiceDialog.this.dialog.dismiss();
                    }
                }
            });
            return v;
        }
    }

    @Override
    public final void onConfirm() {
    }
}
