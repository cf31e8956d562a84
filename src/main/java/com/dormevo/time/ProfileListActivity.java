/*
 * Lists all stored profiles by name and either returns the tapped one to the caller or opens it
 * for editing. onResume reloads the list from ProfileService each time, so edits made in the
 * editor show on return, and the same reload sets the empty view and the banner ad. actionType,
 * read from the "action_type" extra in onCreate, picks the mode: 1 is pick-and-return, anything
 * else is browse. The add button allows at most five profiles.
 */
package com.dormevo.time;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormevo.time.bean.Profile;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.dialog.MessageDialog;
import app.dialog.BaseDialog;

import java.util.List;

import app.dao.ProfileService;

import common.AdEligibility;

import helper.AdBanner;
import helper.AdRequest;
import helper.ProfileNavigator;

public class ProfileListActivity extends BaseActivity {


    private List<Profile> profiles;

    private RecyclerView recyclerView;
    /**
     * 1 when launched to pick a profile; defaults to 0 when the extra is absent.
     */
    private int actionType;

    private ProfileService profileManager;

    /**
     * Adapter over a fixed list; loadProfiles builds a new adapter whenever the list is reloaded.
     */
    private class ProfileAdapter extends RecyclerView.Adapter<ProfileAdapter.ProfileViewHolder> {
        private final List<Profile> profiles;
        private final LayoutInflater inflater;

        ProfileAdapter(Context context, List<Profile> profiles) {
            this.profiles = profiles;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public void onBindViewHolder(ProfileViewHolder holder, int position) {

            Profile profile = profiles.get(position);

            holder.nameText.setText(profile.getName());

        }

        @Override
        public ProfileViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            final View itemView = inflater.inflate(R.layout.adapter_profile_list, parent, false);
            ProfileViewHolder holder = new ProfileViewHolder(itemView);

            // The position is read from the holder at click time, so it matches the row currently
            // bound to this view. In pick mode the profile goes back in the "bean" extra with
            // RESULT_OK and the list closes.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Profile profile = profiles.get(holder.getAdapterPosition());
                    if (1 == actionType) {
                        Intent intent = new Intent();
                        intent.putExtra("bean", profile);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else {
                        ProfileNavigator.open(ProfileListActivity.this, profile);
                    }
                }
            });

            return holder;

        }

        @Override
        public int getItemCount() {
            return profiles.size();
        }

        private static class ProfileViewHolder extends RecyclerView.ViewHolder {
            final TextView nameText;

            ProfileViewHolder(View itemView) {
                super(itemView);
                nameText = itemView.findViewById(R.id.tvName);

            }
        }
    }

    /**
     * Replaces the list and adapter, shows the empty view only when there are no profiles, and
     * hides the ad container when the app is purchased or ad-free, or when AdEligibility reports
     * it is not eligible.
     */
    private void loadProfiles() {
        profiles = profileManager.getAll();
        ProfileAdapter adapter = new ProfileAdapter(this, profiles);
        recyclerView.setAdapter(adapter);

        TextView emptyView = findViewById(R.id.emptyView);
        if (profiles.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }

        FrameLayout adContainerView = findViewById(R.id.adContainerView);
        if (FinanceApp.isPurchased() || FinanceApp.isAdFree()) {
            adContainerView.setVisibility(View.GONE);
        } else {
            AdEligibility.Result result = new AdEligibility(this).check(1L);
            if (result.isEligible()) {
                AdRequest adRequest = AdRequest.build(this, profiles.size());
                AdBanner.show(this, adContainerView,
                        "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest);
            } else {
                adContainerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Reports cancellation so a caller waiting for a picked profile receives RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_list);
        setTitle(R.string.prefProfileTitle);

        actionType = getIntent().getIntExtra("action_type", 0);
        profileManager = new ProfileService(this);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        DividerItemDecoration divider = new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(divider);

        FloatingActionButton addButton = findViewById(R.id.fabAdd);
        addButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Uses the list loaded in onResume; e.g. with five profiles the add is refused and
                // the message is formatted with the limit 5.
                if (profiles.size() < 5) {
                    ProfileNavigator.open(ProfileListActivity.this, null);
                } else {
                    String msg = String.format(getString(R.string.error_range_over), 5);
                    BaseDialog dialog = new MessageDialog(ProfileListActivity.this);
                    dialog.setMessage(msg);
                    dialog.show();
                }
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        loadProfiles();
    }

}
