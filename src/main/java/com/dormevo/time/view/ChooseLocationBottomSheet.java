/*
 * Shows a bottom sheet that lists locations with a radio button on the currently selected one. A
 * list passed by the creator is shown directly. When the creator passes null, a progress bar
 * appears and a LocationRequester starts, with a ChooseLocationListener for this sheet as its
 * listener. Dismissing the sheet removes the requester's location updates when both client and
 * callback exist, and clears its listener; cancelling also forwards to cancelListener. Row clicks
 * go to a LocationClickListener built with the adapter and the row's text.
 */
package com.dormevo.time.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormevo.time.R;
import com.dormevo.time.WorkTimeAddActivity;
import com.dormevo.ui.fragment.UIBottomSheetDialogFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import handler.LocationClickListener;

import java.util.ArrayList;
import java.util.List;

import app.helper.LocationRequester;

public class ChooseLocationBottomSheet extends UIBottomSheetDialogFragment {

    /**
     * Null means no list was given and onCreateDialog starts a location lookup; otherwise the
     * adapter shows this same list object.
     */
    public List<String> locations;
    public OnSelectListener callback;
    /**
     * The row whose text equals this gets its radio checked; null checks none.
     */
    public String selectedLocation;
    /**
     * Set only on the lookup path; onDismiss uses it to stop updates.
     */
    public LocationRequester locationLoader;
    public LocationAdapter locationAdapter;
    public ProgressBar progressBar;
    /**
     * The framework recreates fragments through a public no-argument constructor; this one sets no
     * host, selected location or list.
     */
    public ChooseLocationBottomSheet() {
    }

    public ChooseLocationBottomSheet(WorkTimeAddActivity activity, String location, List<String> locations) {
        host = activity;
        this.selectedLocation = location;
        this.locations = locations;
    }

    /**
     * result callback
     *
     */
    public interface OnSelectListener {
        void onSelect(Object result);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The superclass must return a BottomSheetDialog, or this cast throws ClassCastException.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // Inflated with no parent because setContentView places the view in the dialog on the next
        // line.
        View view = LayoutInflater.from(host).inflate(R.layout.dialog_select_location, null);
        dialog.setContentView(view);
        dialog.setTitle(R.string.dialogLocationTitle);

        FrameLayout adContainerView = view.findViewById(R.id.adContainerView);
        // The layout's ad container is always hidden in this sheet.
        adContainerView.setVisibility(View.GONE);
        progressBar = view.findViewById(R.id.progressBar);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(host));
        recyclerView.addItemDecoration(new DividerItemDecoration(host, DividerItemDecoration.VERTICAL));
        // A fresh empty list is used when none was given, so getItemCount works while the lookup
        // runs.
        locationAdapter = new LocationAdapter(host, this.locations == null ? new ArrayList<>() : this.locations);
        recyclerView.setAdapter(locationAdapter);
        if (this.locations == null) {
            progressBar.setVisibility(View.VISIBLE);
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(host);
            // The prefCoordinate preference is read as false when it was never set.
            locationLoader = new LocationRequester(host, 6, preferences.getBoolean("prefCoordinate", false));
            // The listener is set before start, so a result that arrives at once still has a
            // receiver.
            locationLoader.listener = new ChooseLocationListener(this);
            locationLoader.start();
        }
        return dialog;
    }

    /** Told when the sheet is cancelled without a choice. */
    public DialogInterface.OnCancelListener cancelListener;

    public void setCancelListener(DialogInterface.OnCancelListener listener) {
        this.cancelListener = listener;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // Runs only on cancel, such as a back press or a tap outside the sheet, not on every
        // dismissal.
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }

    public void showDialog() {
        // Showing is skipped when there is no host or when it is finishing or destroyed, so no
        // fragment transaction runs on a dead activity.
        if (host != null && !host.isFinishing() && !host.isDestroyed()) {
            // The fragment tag is simpleName when set, otherwise the class name string.
            show(host.getSupportFragmentManager(), simpleName != null ? simpleName : "ChooseLocationBottomSheet");
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Only the lookup path creates a requester; its listener is cleared so the requester no
        // longer refers to this sheet through it.
        if (locationLoader != null) {
            com.google.android.gms.location.FusedLocationProviderClient client = locationLoader.locationClient;
            if (client != null) {
                com.google.android.gms.location.LocationCallback locationCallback = locationLoader.locationCallback;
                if (locationCallback != null) {
                    client.removeLocationUpdates(locationCallback);
                }
            }
            locationLoader.listener = null;
        }
    }

    /**
     * An inner class, so rows read the sheet's current selectedLocation at bind time.
     */
    public final class LocationAdapter extends RecyclerView.Adapter<LocationAdapter.LocationViewHolder> {

        public final Context context;
        public final ChooseLocationBottomSheet sheet = ChooseLocationBottomSheet.this;
        public List<String> items;


        public LocationAdapter(Context context, List<String> items) {
            this.context = context;
            this.items = items;
        }

        @NonNull
        @Override
        public LocationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_location_select_dialog, parent, false);
            return new LocationViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull LocationViewHolder holder, int position) {
            String item = items.get(position);
            holder.nameText.setText(item);
            // equals is called on the item, so a null selectedLocation checks no row and equal
            // duplicate entries are all checked.
            holder.radioButton.setChecked(item.equals(selectedLocation));
            // Each bind creates a new click listener that carries this adapter and the row's text.
            holder.itemView.setOnClickListener(new LocationClickListener(LocationAdapter.this, item));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public static final class LocationViewHolder extends RecyclerView.ViewHolder {
            public final TextView nameText;
            public final RadioButton radioButton;

            public LocationViewHolder(@NonNull View itemView) {
                super(itemView);
                nameText = itemView.findViewById(R.id.tvName);
                radioButton = itemView.findViewById(R.id.radioButton);
            }
        }
    }

}
