/*
 * Checklist dialog. The adapter draws each item with its checkbox taken from the shared checked
 * array, row clicks toggle entries in place through MultiChoiceClickListener, and onConfirm hands
 * that same array to the callback. The array passed in is stored, not copied, so the caller's
 * array changes as the user toggles.
 */
package dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormevo.time.R;

public final class MultiSelectDialog extends EntityDialog<boolean[]> {

    /**
     * Must hold at least items.length entries, or binding a row throws
     * ArrayIndexOutOfBoundsException.
     */
    public final boolean[] checked;

    public MultiSelectDialog(Context context,
                             String[] items,
                             boolean[] checked) {

        super(context);
        this.checked = checked;

        // The positive button gets no listener here; in this class, results are reported only
        // through onConfirm.
        builder.setPositiveButton(R.string.btnConfirm, null);
        builder.c(null);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select, null);
        builder.params.r = view;

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(new CheckAdapter(context, items));

        dialog = builder.create();
    }

    public MultiSelectDialog(Context context,
                             int items,
                             boolean[] checked) {
        // Resolves a string-array resource id into the item labels; for example, an array of three
        // strings gives three rows.
        this(context, context.getResources().getStringArray(items), checked);
    }

    @Override
    public final void onConfirm() {
        // Without callback, Confirm neither reports nor dismisses.
        if (callback != null) {
            callback.onResult(checked);
            dismiss();
        }
    }

    /**
     * Inner rather than static, so it reads this dialog's checked array directly.
     */
    public final class CheckAdapter extends RecyclerView.Adapter<CheckAdapter.CheckViewHolder> {

        public final MultiSelectDialog dialog = MultiSelectDialog.this;
        public final Context context;
        public final String[] items;

        public CheckAdapter(Context context, String[] items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.length;
        }

        @Override
        public void onBindViewHolder(CheckViewHolder holder, int position) {
            holder.nameView.setText(items[position]);
            // The checkbox always mirrors checked[position], so a rebind after a toggle updates
            // it.
            holder.checkBox.setChecked(checked[position]);
            // The listener is replaced on every bind because recycled holders move between rows;
            // it reads the position at click time.
            holder.itemView.setOnClickListener(new MultiChoiceClickListener(this, holder));
        }

        @Override
        public CheckViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_checkbox_item, parent, false);
            return new CheckViewHolder(view);
        }

        public static final class CheckViewHolder extends RecyclerView.ViewHolder {

            public final TextView nameView;
            public final CheckBox checkBox;

            public CheckViewHolder(View view) {
                super(view);
                this.nameView = view.findViewById(R.id.tvName);
                this.checkBox = view.findViewById(R.id.checkBox);
            }
        }
    }

}
