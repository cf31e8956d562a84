package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adapter.SelectableAdapter;

import com.dormevo.time.R;
import com.dormevo.time.bean.Client;
import com.google.android.gms.ads.AdView;

import java.util.List;

/**
 * Rows of the client lists: the client's colour, name and description, or a banner placed among
 * them. A tap is reported to onItemClickListener (position) and to the listener set with
 * setOnItemClickListener (view and position).
 */
public class ClientListAdapter extends SelectableAdapter<Client> {

    public ClientListAdapter(Context context, List<Client> clients) {
        super(context, clients);
    }

    /** Row type 1 is a banner placed among the clients (ClientListActivity's inline ads). */
    @Override
    public int getItemViewType(int position) {
        return ((List<?>) items).get(position) instanceof AdView ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new AdViewHolder(new FrameLayout(context));
        }
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_client_list, parent, false);
        final ClientViewHolder holder = new ClientViewHolder(view);
        reportClicks(view, holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof AdViewHolder) {
            // The banner is moved into this row's frame, out of any frame that held it before.
            AdView adView = (AdView) ((List<?>) items).get(position);
            FrameLayout frame = (FrameLayout) viewHolder.itemView;
            frame.removeAllViews();
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            frame.addView(adView);
            return;
        }
        ClientViewHolder holder = (ClientViewHolder) viewHolder;
        Client client = items.get(position);
        holder.nameView.setText(client.getName());
        // A colour of 0 means none was chosen: the icon is then hidden.
        if (client.getColor() != 0) {
            holder.colorView.setVisibility(View.VISIBLE);
            holder.colorView.setColorFilter(client.getColor());
        } else {
            holder.colorView.setVisibility(View.INVISIBLE);
        }
        holder.descriptionView.setText(client.getDescription());
        holder.descriptionView.setVisibility(
                TextUtils.isEmpty(client.getDescription()) ? View.GONE : View.VISIBLE);
    }

    public static final class AdViewHolder extends RecyclerView.ViewHolder {
        public AdViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static final class ClientViewHolder extends RecyclerView.ViewHolder {
        public final ImageView colorView;
        public final TextView nameView;
        public final TextView descriptionView;

        public ClientViewHolder(View itemView) {
            super(itemView);
            colorView = itemView.findViewById(R.id.ivColor);
            nameView = itemView.findViewById(R.id.tvName);
            descriptionView = itemView.findViewById(R.id.tvDescription);
        }
    }
}
