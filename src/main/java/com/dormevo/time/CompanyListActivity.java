/*
 * Lists the stored company profiles, lets the user add one while there are fewer than five, and
 * shows a banner ad when neither purchase is present. onCreate builds the list view and the add
 * button. onResume runs each time the screen returns: it reloads every profile from the PROFILE
 * table, replaces the adapter, toggles the empty-state text and replaces the banner. The profiles
 * field is filled only by onResume and is read by both the add button and the ad request. adBanner
 * is shared between onResume, which swaps it, and onDestroy, which releases it.
 */
package com.dormevo.time;

import ads_mobile_sdk.dh;
import ads_mobile_sdk.hg;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.nav.IntentNavigator;

import com.dormevo.time.bean.Profile;
import com.dormevo.ui.util.ViewAccessibilityUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.dao2.ProfileDao;

import app.data.ProfileRepository;

import java.util.ArrayList;

import ads.ActivityLifecycleHelper;

import com.dormevo.nonsync.BaseActivity;

import dialogs.InformationDialog;

import ads.AdController;

public class CompanyListActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public ProfileRepository profileHelper;
    /**
     * Set on every onResume and handed to the adapter as the same list object, so the add button's
     * size check counts the rows shown on screen.
     */
    public ArrayList<Profile> profiles;
    public int actionType;
    public AdController adBanner;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setupContentView(savedInstanceState, R.layout.activity_company_list, true);
        setTitle(R.string.prefCompanyTitle);
        // Read from the launching intent, with 0 used when the extra is absent.
        actionType = getIntent().getIntExtra("action_type", 0);
        profileHelper = new ProfileRepository(this);

        ViewAccessibilityUtils.applyAlternateDelegate(findViewById(R.id.layout_root));

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Orientation 1 is DividerItemDecoration.VERTICAL, which matches the vertical
        // LinearLayoutManager, so a line separates each row.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, 1);
        recyclerView.addItemDecoration(dividerItemDecoration);

        FloatingActionButton fab = findViewById(R.id.fabAdd);
        fab.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Adding is allowed only below five profiles: with 4 stored the add screen
                        // opens, and with 5 or more the limit dialog appears instead.
                        if (profiles.size() < 5) {
                            IntentNavigator.startAddCompany(CompanyListActivity.this, null);
                        } else {
                            // The limit 5 is inserted into the error_range_over format string, so
                            // the message names the same number the check uses.
                            String message = String.format(getString(R.string.error_range_over), 5);
                            InformationDialog.show(
                                    CompanyListActivity.this,
                                    getString(R.string.lbCompany),
                                    message);
                        }
                    }
                });
    }

    @Override
    public final void onDestroy() {
        // The null check covers screens where a purchase hid ads and no banner was loaded;
        // clearing the field keeps the banner from being released twice.
        if (adBanner != null) {
            adBanner.destroy();
            adBanner = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        ArrayList<Profile> list;
        // Load all profiles sorted by name while holding the repository's lock
        synchronized (profileHelper) {
            try {
                ProfileDao dao = profileHelper.profileDao;
                list = new ArrayList<>();
                // The sort is case-insensitive, so "acme" comes before "Beta" instead of being
                // ordered by raw character codes.
                Cursor cursor =
                        ((SQLiteDatabase) dao.database)
                                .query(
                                        false,
                                        "PROFILE",
                                        ProfileDao.columns,
                                        null,
                                        null,
                                        null,
                                        null,
                                        "name COLLATE NOCASE",
                                        null);
                // moveToFirst returns false on an empty table, which leaves the list empty so the
                // empty view is shown below.
                if (cursor.moveToFirst()) {
                    do {
                        list.add(ProfileDao.fromCursor(cursor));
                    } while (cursor.moveToNext());
                }
                cursor.close();
            } catch (Exception e) {
                // Any database failure is rethrown unchecked, so the screen fails rather than
                // showing a stale list.
                throw new RuntimeException(e);
            }
        }
        profiles = list;
        // A fresh adapter on each resume picks up profiles that were added or changed on other
        // screens.
        ProfileListAdapter adapter = new ProfileListAdapter(this, profiles);
        recyclerView.setAdapter(adapter);
        TextView emptyView = findViewById(R.id.emptyView);
        if (!profiles.isEmpty()) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }

        FrameLayout adContainer = findViewById(R.id.adContainerView);
        // Ads run only when neither the basic nor the invoice purchase is present.
        if (!FinanceApp.isBasicPurchased() && !FinanceApp.isInvoicePurchased()) {
            SharedPreferences pref =
                    getSharedPreferences("appInstall_prefs", MODE_PRIVATE);
            long time = pref.getLong("date_firstlaunch", 0);
            // A stored 0, the default that getLong returns, means no first-launch time has been
            // recorded yet, so the current time is passed on.
            if (time == 0) {
                hg.d(pref, "date_firstlaunch", System.currentTimeMillis());
            }
            System.currentTimeMillis();
            // Each resume loads a new banner, so the banner from the previous resume is released
            // first instead of being left alive.
            if (adBanner != null) {
                adBanner.destroy();
            }
            // The current profile count is one input to the request argument, which is why the
            // profiles are loaded before this point.
            adBanner =
                    ActivityLifecycleHelper.loadBannerWithRequest(
                            this,
                            adContainer,
                            "ca-app-pub-0000000000000000/0000000001",
                            dh.e(CompanyListActivity.this, profiles.size()));
        } else {
            // Purchasers get no ad space at all.
            adContainer.setVisibility(View.GONE);
        }

        super.onResume();
    }

    /**
     * Binds each profile to a single-line row showing its name. Rows are made clickable through
     * CompanyItemClickListener, which receives both the adapter and the holder.
     */
    public final class ProfileListAdapter extends RecyclerView.Adapter {

        public final ArrayList<Profile> profiles;
        public final LayoutInflater inflater;

        public ProfileListAdapter(CompanyListActivity activity, ArrayList<Profile> profiles) {
            this.profiles = profiles;
            this.inflater = LayoutInflater.from(activity);
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.adapter_profile_list, parent, false);
            ProfileViewHolder holder = new ProfileViewHolder(view);
            // The listener is set once for each created view, not on each bind. It is given the
            // holder rather than a position, because recycled views are rebound to different
            // profiles.
            view.setOnClickListener(new CompanyItemClickListener(this, holder));
            return holder;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ProfileViewHolder viewHolder = (ProfileViewHolder) holder;
            Profile p = profiles.get(position);
            // Only the name is shown. position indexes the same list that getItemCount measures.
            viewHolder.nameView.setText(p.getName());
        }

        @Override
        public final int getItemCount() {
            return profiles.size();
        }

        public static final class ProfileViewHolder extends RecyclerView.ViewHolder {

            public final TextView nameView;

            public ProfileViewHolder(View itemView) {
                super(itemView);
                // The text view is looked up once here, so binding avoids repeated findViewById
                // calls.
                nameView = itemView.findViewById(R.id.tvName);
            }
        }
    }
}
