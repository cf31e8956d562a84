/*
 * Shows the stored clients in a scrolling list that can be searched and re-sorted, and mixes in
 * banner ads for users who are neither pro nor unlocked. Each resume reloads clients from
 * ClientDao into the shared items list. When ads are due, a remote config flag chooses between one
 * inline banner at the end of a short list and a separate banner container. Because items holds
 * both Client and AdView objects, the lifecycle methods walk it to pause, resume and destroy the
 * ads. Started with action_type 4, the screen acts as a picker: tapping a client returns it as the
 * result instead of opening it for editing.
 */
package com.dormevo.time;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormevo.nonsync.BaseActivity;

import app.adapter.ClientListAdapter;
import app.billing.AdPolicy;
import adapter.BaseRecyclerAdapter;
import app.data.ClientDao;
import app.report.ActivityNavigator;
import com.dormevo.ui.util.AdBannerHelper;
import app.report.SettingsPrefs;

import com.dormevo.time.bean.Client;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Manage Client info.
 */
public class ClientListActivity extends BaseActivity implements BaseRecyclerAdapter.OnItemClickListener {

    private RecyclerView recyclerView;
    private TextView emptyView;
    private ClientListAdapter adapter;
    private ClientDao clientRepository;
    /**
     * Rows handed to the adapter: Client entries, possibly mixed with AdView banners, so every
     * reader must check the type of each element.
     */
    private List<Object> items;
    /**
     * Last list read from the repository; filtering rebuilds items from this list without querying
     * again.
     */
    private List<Client> clients;
    private FrameLayout adContainer;
    private SearchView searchView;
    /**
     * Read from the launching intent; 4 switches the screen into pick-and-return mode, and any
     * other value opens clients for editing.
     */
    private int actionType;
    private SettingsPrefs prefs;
    /** Set on the first layout pass that requests the container banner. */
    private boolean adRequested;
    private final String logTag = "ClientListActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_list);
        this.setTitle(R.string.projectClient);

        // A missing extra yields 0, which gives the normal browse-and-edit behaviour.
        actionType = getIntent().getIntExtra("action_type", 0);
        prefs = new SettingsPrefs(this);

        items = new ArrayList<>();

        clientRepository = new ClientDao(this);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(itemDecoration);

        emptyView = findViewById(R.id.emptyView);

        // add banner ad
        adContainer = findViewById(R.id.adContainerView);

        FloatingActionButton fab = findViewById(R.id.fabAdd);
        fab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // a new client is opened with no client
                ActivityNavigator.openClientAdd(ClientListActivity.this, null);
            }
        });
    }

    @Override
    protected void onResume() {
        // Collapsing the search box first means a query typed before leaving does not stay shown
        // over the freshly reloaded, unfiltered list.
        if (searchView != null) {
            searchView.onActionViewCollapsed();
        }
        refreshClientList();
        // Resumes the inline banners that the matching loop in onPause paused.
        for (Object item : items) {
            if (item instanceof AdView) {
                AdView adView = (AdView) item;
                adView.resume();
            }
        }
        super.onResume();
    }

    /**
     * Called when leaving the activity
     */
    @Override
    protected void onPause() {
        for (Object item : items) {
            if (item instanceof AdView) {
                AdView adView = (AdView) item;
                adView.pause();
            }
        }
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Gives a calling screen that waits for a picked client an explicit cancellation.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
        finish();
    }

    /**
     * Called before the activity is destroyed
     */
    @Override
    protected void onDestroy() {
        // Releases the inline banners while items still holds references to them.
        destroyAds();
        super.onDestroy();
    }

    /**
     * Appends one banner when there are fewer than 8 rows; otherwise inserts one at index 7 and
     * every 8th index after it. The loop bound is re-read as the list grows, so 16 clients put
     * banners at 7 and 15 (size 18), while 10 clients get one at 7.
     */
    private void insertAdPlaceholders() {
        if (items.size() < 8) {
            items.add(items.size(),
                    AdBannerHelper.createBanner(this, "ca-app-pub-0000000000000000/0000000000"));
        } else {
            for (int i = 7; i <= items.size(); i += 8) {
                items.add(i,
                        AdBannerHelper.createBanner(this, "ca-app-pub-0000000000000000/0000000000"));
            }
        }
    }

    /**
     * Rebuilds the visible rows from clients, so any inline banners disappear while searching, and
     * the old ones are destroyed before the list is cleared.
     */
    private void filterClients(String text) {
        destroyAds();
        items.clear();
        // An empty query restores every client, though without ads.
        if ("".equals(text)) {
            items.addAll(clients);
        } else {
            // Quoting makes the query match literally, so characters such as dots or brackets are
            // not treated as regex syntax; find() gives a case-insensitive substring test.
            Pattern p = Pattern.compile(Pattern.quote(text), Pattern.CASE_INSENSITIVE);
            for (Client item : clients) {
                if (p.matcher(item.getName()).find()) {
                    items.add(item);
                } else if (!TextUtils.isEmpty(item.getDescription()) && p.matcher(item.getDescription()).find()) {
                    items.add(item);
                }
            }
        }
        adapter = new ClientListAdapter(this, (List) items);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

        // The empty view covers both an empty repository and a query with no matches.
        if (items.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must run before items is cleared, otherwise the AdView references are lost without being
     * destroyed.
     */
    private void destroyAds() {
        for (Object item : items) {
            if (item instanceof AdView) {
                AdView adView = (AdView) item;
                adView.destroy();
            }
        }
    }

    /**
     * Waits for the container to be laid out before requesting the banner; the listener removes
     * itself on its first call, so each attach triggers at most one check.
     */
    private void attachBannerAd() {
        adContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                adContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // adRequested is never reset, so across later refreshes the container banner is
                // requested at most once for this activity instance.
                if (!adRequested) {
                    adRequested = true;
                    // Counts rows at layout time; five or fewer is passed to the helper as a short
                    // list.
                    boolean smallList = items.size() <= 5;
                    AdBannerHelper.loadBanner(ClientListActivity.this, adContainer, "ca-app-pub-0000000000000000/0000000000", smallList);
                }
            }
        });
    }

    private void insertAds() {
        //mixture of ads and content.
        insertAdPlaceholders();

        // Load the first banner ad in the items list (subsequent ads will be loaded automatically in sequence).
        loadFirstBanner();
    }

    /**
     * Loads the banner at index i and, once it finishes loading or fails, moves on to i + 8, which
     * follows the spacing used by insertAdPlaceholders. The chain stops at the first index past
     * the end of the list.
     */
    private void loadBannerAt(int i) {
        if (i >= items.size()) {
            return;
        }
        Object item = items.get(i);
        if (!(item instanceof AdView)) {
            // Reaching a non-ad row here means the indices no longer match the placeholder layout.
            throw new ClassCastException("Expected item at index " + i + " to be a banner ad ad.");
        }
        final int index = i;
        final AdView adView = (AdView) item;
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                //banner ad failed to load. load the next one (if any).
                Log.e("MainActivity", "The previous banner ad failed to load with error: "
                        + String.format(Locale.US,
                        "domain: %s, code: %d, message: %s",
                        loadAdError.getDomain(),
                        loadAdError.getCode(),
                        loadAdError.getMessage()) + ". Attempting to "
                        + "load the next banner ad in the items list.");
                // A failed ad does not stop the chain; the next slot is still tried.
                loadBannerAt(index + 8);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The previous banner ad loaded successfully, call this method again to
                // load the next ad in the items list.
                loadBannerAt(index + 8);
            }
        });
        // Load the banner ad.
        adView.loadAd(new AdRequest.Builder().build());
    }

    private void loadFirstBanner() {
        // With fewer than 8 rows the only banner is the last row, as appended by
        // insertAdPlaceholders; otherwise the first banner sits at index 7.
        if (8 > items.size()) {
            loadBannerAt(items.size() - 1);
        } else {
            loadBannerAt(7);
        }
    }

    /**
     * Reloads the client list.
     */
    private void refreshClientList() {
        //Load clients and add them into RecyclerView
        clients = clientRepository.getClients();
        // Old banners are destroyed before the list is refilled from the new query result.
        destroyAds();
        items.clear();
        items.addAll(clients);

        // Ads are considered only for users who are neither pro nor unlocked, and only when
        // AdPolicy with interval 1 allows them; everyone else gets a plain list with the container
        // hidden.
        if (!FinanceApp.isProVersion() && !FinanceApp.isUnlocked() && new AdPolicy(this).withInterval(1L).shouldShow()) {

            // Get Remote Config instance
            final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();

            // Set Remote Config parameters
            remoteConfig.setConfigSettingsAsync(configSettings);

            // Set default Remote Config parameter values.
            HashMap<String,Object> map = new HashMap<>();
            // Until a fetch succeeds, the inline option defaults to off.
            map.put("SHOW_ADS_INLINE_MEDIUM", false);
            remoteConfig.setDefaultsAsync(map);

            // Fetch parameter values for your app's default configs.
            remoteConfig.fetchAndActivate()
                    .addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
                        @Override
                        public void onComplete(Task<Boolean> task) {
                            if (task.isSuccessful()) {
                                boolean updated = task.getResult();
                                Log.d(logTag, "Config params updated: " + updated);
                                Log.d(logTag, "Fetched value: " +
                                        remoteConfig.getBoolean("SHOW_ADS_INLINE_MEDIUM"));
                            }
                                // This block runs whether or not the fetch succeeded, so on
                                // failure the last activated or default value decides the layout.
                                if (remoteConfig.getBoolean("SHOW_ADS_INLINE_MEDIUM")) {
                                    // Inline ads are used only for five or fewer rows; there
                                    // insertAdPlaceholders always takes its append branch, so one
                                    // banner ends the list and the container is hidden.
                                    if (items.size() <= 5) {
                                        adContainer.setVisibility(View.GONE);
                                        insertAds();
                                    } else {
                                        attachBannerAd();
                                    }
                                } else {
                                    attachBannerAd();
                                }

                                // This tests clients rather than items, so an appended banner does
                                // not hide the empty view.
                                if (clients.size() > 0) {
                                    emptyView.setVisibility(View.GONE);
                                } else {
                                    emptyView.setVisibility(View.VISIBLE);
                                }
                                // In the ad path the adapter is attached only after the config
                                // task completes, so the list appears then.
                                adapter = new ClientListAdapter(ClientListActivity.this, (List) items);
                                adapter.setOnItemClickListener(ClientListActivity.this);
                                recyclerView.setAdapter(adapter);
                        }
                    });
        } else {
            // banner ad
            adContainer.setVisibility(View.GONE);

            if (items.size() > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
            adapter = new ClientListAdapter(this, (List) items);
            adapter.setOnItemClickListener(this);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onItemClick(View view, int pos) {

        // Taps on ad rows are ignored.
        Object item = items.get(pos);
        if (!(item instanceof AdView)) {
            if (4 == actionType) {
                Intent returnIntent = new Intent();
                Client client = (Client) item;
                // Returns the tapped client to the caller as the "client" extra and closes this
                // screen.
                returnIntent.putExtra("client", client);
                setResult(RESULT_OK, returnIntent);
                finish();
            } else {
                ActivityNavigator.openClientAdd(this, (Client) item);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.client_list, menu);

        // Stored so onResume can collapse it; typing filters on every change, and submit does
        // nothing beyond consuming the event.
        searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.menuSearch));
        searchView.setQueryHint(getString(R.string.searchNameDescription));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                filterClients(s);
                return true;
            }
        });

        // In pick mode, the archive entry is hidden.
        if (4 == actionType) {
            MenuItem menuArchive = menu.findItem(R.id.menuArchive);
            menuArchive.setVisible(false);
        }

        // Checks the menu item matching the stored sort value, 0 to 4; any other value leaves no
        // item checked.
        int sort = prefs.readIntWithDefaultTwo("prefClientSortType");
        switch (sort) {
            case 0:
                menu.findItem(R.id.menuSortAZ).setChecked(true);
                break;
            case 1:
                menu.findItem(R.id.menuSortZA).setChecked(true);
                break;
            case 2:
                menu.findItem(R.id.menuSortOldest).setChecked(true);
                break;
            case 3:
                menu.findItem(R.id.menuSortNewest).setChecked(true);
                break;
            case 4:
                menu.findItem(R.id.menuSortMostRecent).setChecked(true);
                break;
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each sort choice stores its number under the same key read in onCreateOptionsMenu,
        // checks the item and reloads from the repository.
        int sort = 0;
        switch (item.getItemId()) {
            case R.id.menuArchive:
                Intent intent = new Intent();
                // Opens the archive screen; the list here is reloaded by onResume when the user
                // comes back.
                intent.setClass(this, ClientArchiveActivity.class);
                startActivity(intent);
                return true;
            case R.id.menuSortAZ:
                sort = 0;
                prefs.saveInt("prefClientSortType", sort);
                item.setChecked(true);
                refreshClientList();
                return true;
            case R.id.menuSortZA:
                sort = 1;
                prefs.saveInt("prefClientSortType", sort);
                item.setChecked(true);
                refreshClientList();
                return true;
            case R.id.menuSortOldest:
                sort = 2;
                prefs.saveInt("prefClientSortType", sort);
                item.setChecked(true);
                refreshClientList();
                return true;
            case R.id.menuSortNewest:
                sort = 3;
                prefs.saveInt("prefClientSortType", sort);
                item.setChecked(true);
                refreshClientList();
                return true;
            case R.id.menuSortMostRecent:
                sort = 4;
                prefs.saveInt("prefClientSortType", sort);
                item.setChecked(true);
                refreshClientList();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }
}
