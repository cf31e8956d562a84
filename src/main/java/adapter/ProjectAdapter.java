/*
 * Binds Project items from the list held by SelectableAdapter. onCreateViewHolder inflates a row
 * and passes it to reportClicks; onBindViewHolder fills the colour, name, client and description
 * for the row's position.
 */
package adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormevo.time.R;
import com.dormevo.time.bean.Client;
import com.dormevo.time.bean.Project;

import java.util.List;

/**
 * Rows of the project lists: the project's colour, name, client and description. A tap is
 * reported to onItemClickListener (position) and to the listener set with setOnItemClickListener
 * (view and position).
 */
public class ProjectAdapter extends SelectableAdapter<Project> {

    public ProjectAdapter(Context context, List<Project> projects) {
        super(context, projects);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_project_list, parent, false);
        final ProjectViewHolder holder = new ProjectViewHolder(view);
        // reportClicks reads the holder's position at tap time, so the same listener stays correct
        // after the holder is rebound to another project.
        reportClicks(view, holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ProjectViewHolder holder = (ProjectViewHolder) viewHolder;
        Project project = items.get(position);
        holder.nameView.setText(project.getName());
        // A colour of 0 means none was chosen: the icon is then hidden.
        if (project.getColor() != 0) {
            holder.colorView.setVisibility(View.VISIBLE);
            holder.colorView.setColorFilter(project.getColor());
        } else {
            // INVISIBLE keeps the icon's space, so names stay aligned with the rows that have a
            // colour.
            holder.colorView.setVisibility(View.INVISIBLE);
        }
        Client client = project.getClient();
        // A project without a client gives a null name, which hides the client line below just as
        // an empty name does.
        String clientName = client != null ? client.getName() : null;
        holder.clientView.setText(clientName);
        // Each view's visibility is set in both directions because a recycled holder keeps
        // whatever the last project it showed set; without the VISIBLE branch a row could stay
        // hidden.
        holder.clientView.setVisibility(TextUtils.isEmpty(clientName) ? View.GONE : View.VISIBLE);
        holder.descriptionView.setText(project.getDescription());
        holder.descriptionView.setVisibility(
                TextUtils.isEmpty(project.getDescription()) ? View.GONE : View.VISIBLE);
    }

    public static final class ProjectViewHolder extends RecyclerView.ViewHolder {
        public final ImageView colorView;
        public final TextView nameView;
        public final TextView clientView;
        public final TextView descriptionView;

        public ProjectViewHolder(View itemView) {
            super(itemView);
            colorView = itemView.findViewById(R.id.ivColor);
            nameView = itemView.findViewById(R.id.tvName);
            clientView = itemView.findViewById(R.id.tvClient);
            descriptionView = itemView.findViewById(R.id.tvDescription);
        }
    }
}
