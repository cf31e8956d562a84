/*
 * Binds Tag items from SelectableAdapter's list to recycled rows and uses reportClicks for taps,
 * so both listeners are told of each tap.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormevo.nonsync.bean.Tag;
import com.dormevo.time.R;

import java.util.List;

/**
 * Rows of the tag lists: the tag's colour, name and check state. A tap is reported to
 * onItemClickListener (position) and to the listener set with setOnItemClickListener (view and
 * position).
 */
public class TagAdapter extends SelectableAdapter<Tag> {

    public TagAdapter(Context context, List<Tag> tags) {
        super(context, tags);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_tag_list, parent, false);
        final TagViewHolder holder = new TagViewHolder(view);
        // The click listener is installed once per created holder. It reads the position at tap
        // time, so rebinding needs no new listener.
        reportClicks(view, holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TagViewHolder holder = (TagViewHolder) viewHolder;
        Tag tag = items.get(position);
        holder.nameView.setText(tag.getName());
        holder.colorView.setColorFilter(tag.getColor());
        // The box is set from the tag's stored flag on every bind, so a change to that flag shows
        // only once the row is rebound, for example through refreshItem.
        holder.checkBox.setChecked(tag.isChecked());
    }

    public static final class TagViewHolder extends RecyclerView.ViewHolder {
        public final ImageView colorView;
        public final TextView nameView;
        public final CheckBox checkBox;

        public TagViewHolder(View itemView) {
            super(itemView);
            colorView = itemView.findViewById(R.id.ivColor);
            nameView = itemView.findViewById(R.id.tvName);
            checkBox = itemView.findViewById(R.id.cbChecked);
        }
    }
}
