/*
 * Shows clients in a dialog as a searchable single-choice list, with the client whose name matches
 * the given one checked at the start. Each change to the search text runs the adapter's filter,
 * which swaps in the clients whose name or description contains the query. Tapping a row records
 * that client and, when a listener is set, reports it and dismisses the dialog. Cancel and dismiss
 * events are routed back through DialogCancelListener and DialogDismissBridge to onCanceled and
 * onDismissed.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import app.dialog.BaseDialog;
import app.prefs.PrefsHelper;
import com.dormevo.time.FinanceApp;
import com.dormevo.time.R;
import com.dormevo.time.bean.Client;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public final class ClientSelectDialog extends BaseDialog implements CancelableDialog {
    public final List<Client> clients;
    public final ClientAdapter clientAdapter;
    public OnClientSelectListener clickListener;
    public Client selectedClient;

    public ClientSelectDialog(Context context, List<Client> clients, String clientName) {
        super(context);
        this.clients = clients;
        // The first client whose name equals clientName exactly is preselected. An empty name or
        // no match leaves selectedClient null, so no row starts checked.
        if (!TextUtils.isEmpty(clientName)) {
            for (Client client : clients) {
                if (clientName.equals(client.getName())) {
                    this.selectedClient = client;
                    break;
                }
            }
        }
        builder.setTitle(R.string.dlgTitleClientSelect);

        View content = LayoutInflater.from(context).inflate(R.layout.dialog_select_search_project, null);
        builder.a.r = content;

        AdView adView = content.findViewById(R.id.adView);
        // Pro users and users who removed ads see no banner. For everyone else, the ad view is
        // passed with the first-launch time to the call below.
        if (FinanceApp.isPro() || FinanceApp.isAdRemoved()) {
            adView.setVisibility(View.GONE);
        } else {
            Activity activity = (Activity) context;
            SharedPreferences prefs = activity.getSharedPreferences("appInstall_prefs", Context.MODE_PRIVATE);
            Long firstDate = prefs.getLong("date_firstlaunch", 0L);

            // A stored 0 means no first-launch time has been recorded yet, so the current time is
            // saved and reused when the dialog opens again.
            if (firstDate == 0) {
                firstDate = System.currentTimeMillis();
                SharedPreferences.Editor editor = prefs.edit();
                PrefsHelper.saveLong(firstDate, editor, "date_firstlaunch");
            }
            com.google.android.gms.internal.measurement.a_2.b(firstDate, adView);
        }

        SearchView searchView = content.findViewById(R.id.searchView);
        // The search field opens expanded and not iconified, then loses focus, so it is shown
        // ready but not focused.
        searchView.setActivated(true);
        searchView.setQueryHint(context.getString(R.string.searchNameDescription));
        searchView.onActionViewExpanded();
        searchView.setIconified(false);
        searchView.clearFocus();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public final boolean onQueryTextChange(String query) {
                // A new query is filtered on every keystroke, and an empty query restores the full
                // list.
                clientAdapter.getFilter().filter(query);
                return false;
            }

            @Override
            public final boolean onQueryTextSubmit(String query) {
                return false;
            }
        });

        // init client list view
        ListView listView = content.findViewById(R.id.listView);
        // The query listener above reads clientAdapter only when the text changes, and by then
        // this final field has been assigned.
        clientAdapter = new ClientAdapter(context, clients);
        listView.setAdapter(clientAdapter);

        dialog = builder.a();
        dialog.setOnCancelListener(new DialogCancelListener(this));
        dialog.setOnDismissListener(new DialogDismissBridge(this));
    }

    /** A cancel closes the dialog with no client reported. */
    @Override
    public void onCanceled() {
        onCancel();
    }

    /** Called by DialogDismissBridge on every dismissal; the dialog holds nothing to release. */
    public void onDismissed() {
    }

    public interface OnClientSelectListener {
        void onClientSelected(Client client);
    }

    /**
     * allClients keeps the full list passed to the dialog. visibleClients starts as that same list
     * and is replaced by each filter result. The count, item and view methods all read from
     * visibleClients.
     */
    public final class ClientAdapter extends BaseAdapter implements Filterable {
        public final Context context;
        public final List<Client> allClients;
        public List<Client> visibleClients;
        public ClientFilter filter;

        public ClientAdapter(Context context, List<Client> clients) {
            this.context = context;
            this.allClients = clients;
            this.visibleClients = clients;
        }

        public final int getCount() {
            return visibleClients.size();
        }

        /**
         * The filter is created on first use and then reused for every later query.
         */
        public final Filter getFilter() {
            if (filter == null) {
                filter = new ClientFilter();
            }
            return filter;
        }

        public final Object getItem(int position) {
            return visibleClients.get(position);
        }

        /**
         * Ids are positions in the visible list, so the same client can get a different id after
         * filtering.
         */
        public final long getItemId(int position) {
            return position;
        }

        public final View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled rows keep their old text, visibility, radio state and click listener, so
            // every one of these is set again below.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.adapter_client_select_item, parent, false);
            }
            TextView tvName = convertView.findViewById(R.id.tvName);
            TextView tvDescription = convertView.findViewById(R.id.tvDescription);
            RadioButton rb = convertView.findViewById(R.id.radioButton);

            final Client item = visibleClients.get(position);
            tvName.setText(item.getName());
            if (TextUtils.isEmpty(item.getDescription())) {
                tvDescription.setVisibility(View.GONE);
            } else {
                tvDescription.setVisibility(View.VISIBLE);
                tvDescription.setText(item.getDescription());
            }
            // The selection is matched by id, so a row is checked when its client has the same id
            // even if it is a different object.
            if (selectedClient != null && selectedClient.getId() == item.getId()) {
                rb.setChecked(true);
            } else {
                rb.setChecked(false);
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every tap stores the client. The listener is called and the dialog dismissed
                    // only when clickListener is set; otherwise the choice is just kept.
                    selectedClient = item;
                    if (clickListener != null) {
                        clickListener.onClientSelected(selectedClient);
                        dismiss();
                    }
                }
            });
            return convertView;
        }

        public final class ClientFilter extends Filter {
            @Override
            public final FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                if (!TextUtils.isEmpty(constraint)) {
                    List<Client> filterList = new ArrayList<>();
                    // Pattern.quote makes the query literal, so "a.c" does not match "abc".
                    // CASE_INSENSITIVE lets "ann" match "Ann", and find matches anywhere in the
                    // text.
                    Pattern pattern = Pattern.compile(Pattern.quote(constraint.toString()), Pattern.CASE_INSENSITIVE);
                    for (final Client client : allClients) {
                        if (pattern.matcher(client.getName()).find()) {
                            filterList.add(client);
                        } else if (!TextUtils.isEmpty(client.getDescription()) && pattern.matcher(client.getDescription()).find()) {
                            filterList.add(client);
                        }
                    }

                    results.count = filterList.size();
                    results.values = filterList;
                } else {
                    results.count = allClients.size();
                    // An empty query publishes allClients itself, not a copy.
                    results.values = allClients;
                }
                return results;
            }

            @Override
            public final void publishResults(CharSequence constraint, final FilterResults results) {
                // Swapping the list and then notifying makes the ListView redraw with the filtered
                // rows.
                visibleClients = (List) results.values;
                notifyDataSetChanged();
            }
        }

    }
}
