/*
 * getView inflates a row only when no recycled one is given. It caches the row's two text views in
 * a ViewHolder kept as the row's tag, so reused rows skip the view lookups.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormevo.time.R;
import com.dormevo.time.bean.Project;

import java.util.List;

/**
 * List adapter of the project list screen: one row per project with its name and its hourly rate
 * in the user's money format.
 */
public class TagSelectDialog extends BaseListAdapter {

    public final List<Project> projects;

    public TagSelectDialog(Context context, List<Project> projects) {
        super(context);
        this.projects = projects;
    }

    @Override
    public int getCount() {
        return projects.size();
    }

    @Override
    public Object getItem(int position) {
        return projects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Unlike CurrencyAdapter, the id is the project's own id, so it stays with the project
        // when the list order changes.
        return projects.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.project_list_item, parent, false);
            holder = new ViewHolder();
            holder.nameText = convertView.findViewById(R.id.tvName);
            holder.priceText = convertView.findViewById(R.id.tvPrice);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Project project = projects.get(position);
        holder.nameText.setText(project.getName());
        // Both texts are set on every call, since a reused row still shows the project it held
        // before.
        holder.priceText.setText(amountFormat.format(project.getPrice()));
        return convertView;
    }

    /** The row's views. */
    public static final class ViewHolder {
        public TextView nameText;
        public TextView priceText;
    }
}
