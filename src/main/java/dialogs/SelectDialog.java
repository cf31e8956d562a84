/*
 * List dialog that reports one chosen index. The constructor builds a divided vertical list of the
 * items, and SelectItemClickListener passes the tapped row's position to the callback and then
 * dismisses the dialog.
 */
package dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormevo.time.R;

/**
 * The result type is the zero-based index into the items array given to the constructor.
 */
public final class SelectDialog extends ResultDialog<Integer> {

    public SelectDialog(Context context, String[] items) {
        super(context);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select, null);
        builder.params.r = view;
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The divider orientation is taken from the layout manager, so the two always stay
        // vertical together.
        recyclerView.addItemDecoration(new DividerItemDecoration(context, layoutManager.getOrientation()));
        recyclerView.setAdapter(new SelectAdapter(context, items));

        dialog = builder.create();
    }

    /**
     * Inner class so each adapter reaches its own dialog's callback and dialog.
     */
    public final class SelectAdapter extends RecyclerView.Adapter<SelectAdapter.SelectViewHolder> {

        public final SelectDialog dialog = SelectDialog.this;
        public final Context context;
        public final String[] items;


        public SelectAdapter(Context context, String[] items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getItemCount() {
            // The row count follows items.length, so an empty array yields an empty list with
            // nothing to click.
            return items.length;
        }

        @Override
        public void onBindViewHolder(SelectViewHolder holder, int position) {
            holder.nameView.setText(items[position]);
            // A new listener is set on every bind because holders are recycled across rows; the
            // position is read at click time, not captured here.
            holder.itemView.setOnClickListener(new SelectItemClickListener(this, holder));
        }

        @Override
        public SelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_item, parent, false);
            return new SelectViewHolder(view);
        }

        /**
         * Holds the single label view of adapter_item so that binding does not repeat
         * findViewById.
         */
        public static final class SelectViewHolder extends RecyclerView.ViewHolder {

            public final TextView nameView;

            public SelectViewHolder(View view) {
                super(view);
                this.nameView = view.findViewById(R.id.tvName);
            }
        }
    }

}
