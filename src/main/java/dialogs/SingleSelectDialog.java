/*
 * Radio-button list dialog in which a row is checked when its position equals selectedIndex.
 * SingleChoiceClickListener stores the tapped index, reports it to the callback and dismisses the
 * dialog, while onConfirm closes the dialog without reporting.
 */
package dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormevo.time.R;

public final class SingleSelectDialog extends EntityDialog<Integer> {

    /**
     * Zero-based index of the checked row; a value outside 0 to items.length-1, such as -1, leaves
     * every radio button unchecked.
     */
    public int selectedIndex;

    public SingleSelectDialog(Context context,
                              String[] items,
                              int selectedIndex) {

        super(context);
        this.selectedIndex = selectedIndex;

        // CancelClickListener dismisses this dialog when it is invoked.
        builder.c(new CancelClickListener(this));

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select, null);
        builder.params.r = view;

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // Unlike in MultiSelectDialog and SelectDialog, no divider decoration is added here.
        recyclerView.setAdapter(new RadioAdapter(context, items));

        dialog = builder.create();
    }

    /**
     * Closes without calling the callback, so only a row tap reports a choice.
     */
    @Override
    public final void onConfirm() {
        dismiss();
    }

    public final class RadioAdapter extends RecyclerView.Adapter<RadioAdapter.RadioViewHolder> {

        /**
         * Gives the adapter and its click listeners access to this dialog's selectedIndex,
         * callback and dismiss.
         */
        public final SingleSelectDialog dialog = SingleSelectDialog.this;
        public final Context context;
        public final String[] items;

        public RadioAdapter(Context context, String[] items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.length;
        }

        @Override
        public void onBindViewHolder(RadioViewHolder holder, int position) {
            holder.nameView.setText(items[position]);
            // Only the row equal to selectedIndex is checked; for example, with selectedIndex 1,
            // row 1 is on and rows 0 and 2 are off.
            holder.radioButton.setChecked(position == selectedIndex);
            // Set on each bind because recycled holders change rows; the click listener reads the
            // position when the row is tapped.
            holder.itemView.setOnClickListener(new SingleChoiceClickListener(this, holder));
        }

        @Override
        public RadioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_radio_item, parent, false);
            return new RadioViewHolder(view);
        }

        public static final class RadioViewHolder extends RecyclerView.ViewHolder {

            public final TextView nameView;
            public final RadioButton radioButton;

            public RadioViewHolder(View view) {
                super(view);
                this.nameView = view.findViewById(R.id.tvName);
                this.radioButton = view.findViewById(R.id.radioButton);
            }
        }
    }

}
