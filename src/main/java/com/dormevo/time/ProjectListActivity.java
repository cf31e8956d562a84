/*
 * Lists the projects for one client, or for no client when clientId is 0. A tapped project either
 * opens or, when "action_type" is 1, goes back to the caller as a result. onCreate reads the
 * client and mode from the extras, wires the client header, toolbar and add button, and creates
 * the items list. onResume calls refresh, which reloads projects for clientId, fills items,
 * handles the banner, sets a new ProjectAdapter and updates the client header. The client picker,
 * a tap on the header and the sort entries each change state and then call refresh, while a
 * submitted search narrows items from projects. The banner and any AdView found in items are
 * paused, resumed and destroyed with the activity.
 */
package com.dormevo.time;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;

import com.dormevo.time.bean.Client;
import com.dormevo.time.bean.Project;
import com.dormevo.ui.util.ToolbarHelper;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import res.IdRes;
import res.LayoutRes;
import res.MenuRes;

import adapter.ProjectAdapter;
import app.dao.ClientDao;
import app.dao.ProjectService;
import adapter.BaseRecyclerAdapter;
import ads.AdLoader;
import app.billing.AdPolicy;
import helper.CountFormatter;
import app.format.IntentHelper;
import messages.ErrorStringRes;
import labels.TitleStringRes;
import labels.StringRes;
import dialog.ListDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.ui.ClientPickerDialog;

public class ProjectListActivity extends BaseActivity implements
        BaseRecyclerAdapter.OnItemClickListener {

    private SearchView searchView;

    /**
     * The shown list; a single instance is created in onCreate and then cleared and refilled,
     * never replaced, so it must exist before the first refresh.
     */
    private List<Project> items;
    /**
     * Projects of the current client as last loaded; searches filter from this list.
     */
    private List<Project> projects;
    private ProjectAdapter adapter;
    /**
     * 1 means pick mode, where a tap returns the project instead of opening it.
     */
    private int actionType;
    /**
     * 0 stands for no client, both when the extra is missing and after the header is tapped.
     */
    private long clientId;
    private String clientName;

    private ProjectService projectService;

    private AdView bannerAd;
    /**
     * Handed to the client picker and paused when the picker is dismissed; may be null, which each
     * use checks.
     */
    private AdView dialogAd;

    private TextView titleView;
    private ImageView clientIcon;

    protected void refresh() {
        // get project info from database
        projects = projectService.getByClient(clientId);

        // AdView entries are destroyed before the list is cleared, so they are released rather
        // than simply dropped.
        destroyAdItems();
        items.clear();
        // add project to list view
        items.addAll(projects);

        FrameLayout adFrameLayout = findViewById(IdRes.adFrameLayout);
        // Ads appear only for installs that are neither pro nor ad-free and that AdPolicy allows;
        // loadBannerAd replaces any earlier banner.
        if (!FinanceApp.isProVersion()
                && !FinanceApp.isAdFree() && new AdPolicy(this).evaluate(1L).isAllowed()) {
            loadBannerAd();
        } else {
            adFrameLayout.setVisibility(View.GONE);
        }

        if (!items.isEmpty()) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }

        adapter = new ProjectAdapter(this, items);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // Keeps the scroll position across the adapter swap.
        if (listState != null) {
            layoutManager.onRestoreInstanceState(listState);
        }

        String name;
        // With no client name, the header shows the no-client text and hides the client icon;
        // otherwise it shows the name with the icon, and either text fills the clientLabel format.
        if (TextUtils.isEmpty(clientName)) {
            name = resources.getString(ErrorStringRes.noClient);
            clientIcon.setVisibility(View.GONE);
        } else {
            name = clientName;
            clientIcon.setVisibility(View.VISIBLE);
        }
        titleView.setText(String.format(resources.getString(StringRes.clientLabel), name));
    }

    private void applyFilter(String query) {
        destroyAdItems();
        items.clear();
        // An empty query restores every loaded project instead of being run through the pattern.
        if ("".equals(query)) {
            items.addAll(projects);
        } else {
            // The query is matched as literal, case-insensitive text anywhere in the name, so
            // "a.b" matches only those three characters.
            Pattern pattern = Pattern.compile(Pattern.quote(query), Pattern.CASE_INSENSITIVE);
            Matcher matcher;
            for (Project obj : projects) {
                matcher = pattern.matcher(obj.getName());
                if (matcher.find()) {
                    items.add(obj);
                } else {
                    // The description is checked only when the name missed, so a project is added
                    // at most once.
                    if (!TextUtils.isEmpty(obj.getDescription())) {
                        matcher = pattern.matcher(obj.getDescription());
                        if (matcher.find()) {
                            items.add(obj);
                        }
                    }
                }
            }
        }
        adapter = new ProjectAdapter(this, items);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        if (!items.isEmpty()) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        Object obj = items.get(position);
        if (!(obj instanceof AdView)) {
            // In pick mode the project goes back under "project" with RESULT_OK and the screen
            // closes; putExtra needs it to be Parcelable or Serializable.
            if (1 == actionType) {
                Intent intent = new Intent();
                intent.putExtra("project", (Project) obj);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                IntentHelper.startProject(this, (Project) obj);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState, LayoutRes.activity_project_list);

        setTitle(TitleStringRes.menuProject);

        Bundle b = getIntent().getExtras();
        if (b != null) {
            actionType = b.getInt("action_type", 0);
            // getLong yields 0 when "clientId" is missing, which means no client.
            clientId = b.getLong("clientId");
            clientName = b.getString("clientName");
        }
        projectService = new ProjectService(this);

        initRecyclerView();

        titleView = findViewById(IdRes.tvTitle);
        clientIcon = findViewById(IdRes.ivClient);

        LinearLayout projectLayout = findViewById(IdRes.listItemLayout);
        // Tapping the header clears the client filter and reloads with clientId 0.
        projectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clientId = 0;
                clientName = null;
                refresh();
            }
        });

        View tb = findViewById(IdRes.toolbar);
        ToolbarHelper.setup(tb);

        FloatingActionButton fab = findViewById(IdRes.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // add a new project
                IntentHelper.addProject(ProjectListActivity.this);
            }
        });

        // onResume's refresh runs after onCreate and relies on this list existing.
        items = new ArrayList<>();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuRes.project_list, menu);
        searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(IdRes.action_search));
        searchView.setQueryHint(getString(TitleStringRes.hintSearch));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                applyFilter(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return true;
            }
        });

        // Pick mode has no add entry in the menu.
        if (1 == actionType) {
            menu.findItem(IdRes.menuAdd).setVisible(false);
        }

        // The stored sort type ticks the matching entry: 0 display order, 1 and 2 name ascending
        // and descending, 3 and 4 client ascending and descending, 5 newest first; any other value
        // ticks none.
        int sortType = appHelper.getInt("prefProjectSortType");
        switch (sortType) {
            case 0:
                menu.findItem(IdRes.menuDisplayOrder).setChecked(true);
                break;
            case 1:
                menu.findItem(IdRes.menuNameAsc).setChecked(true);
                break;
            case 2:
                menu.findItem(IdRes.menuNameDesc).setChecked(true);
                break;
            case 3:
                menu.findItem(IdRes.menuClientAsc).setChecked(true);
                break;
            case 4:
                menu.findItem(IdRes.menuClientDesc).setChecked(true);
                break;
            case 5:
                menu.findItem(IdRes.menuNewestFirst).setChecked(true);
                break;
            default:
                break;
        }
        return super.onCreateOptionsMenu(menu);
    }

    private void loadBannerAd() {
        FrameLayout adFrameLayout = findViewById(IdRes.adFrameLayout);
        String addString = "YOUR_AD_UNIT_ID_PROJECT";
        // The previous banner is destroyed before a new one is loaded, because refresh can run
        // many times while the screen stays open.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        // items.size() is read at call time; refresh calls this after filling items, so the count
        // is the reloaded one.
        bannerAd = AdLoader.loadBanner(this, adFrameLayout, addString, CountFormatter.forProjects(this, items.size()));
    }

    private void destroyAdItems() {
        // Only entries that are AdView instances are touched; projects are skipped.
        for (Object item : items) {
            if (item instanceof AdView) {
                ((AdView) item).destroy();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        if (dialogAd != null) {
            dialogAd.destroy();
        }
        destroyAdItems();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        if (itemId == IdRes.menuClient) {
            // pick a client to filter the projects by
            ClientDao dao = new ClientDao(this);
            List<Client> clientList = dao.getClients();
            // The current clientName is passed along with the full client list.
            ClientPickerDialog dialog = new ClientPickerDialog(this, clientList, clientName);
            dialog.setOnSelectListener(new ListDialog.OnSelectListener<Client>() {
                @Override
                public void onSelect(Client client) {
                    // A chosen client replaces clientId and clientName, and refresh then reloads
                    // that client's projects and header.
                    clientId = client.getId();
                    clientName = client.getName();
                    refresh();
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (dialogAd != null) {
                        dialogAd.pause();
                    }
                }
            });
            // The dialog's ad is resumed before the picker shows and paused again in the dismiss
            // listener, so it runs only while the picker is open.
            if (dialogAd != null) {
                dialogAd.resume();
            }
            dialog.show(dialogAd);
            return true;
        } else if (itemId == IdRes.menuAdd) {
            IntentHelper.startMenuAdd(this);
            return true;
        } else if (itemId == IdRes.menuDisplayOrder) {
            // Each sort entry stores its number under "prefProjectSortType", ticks itself and
            // reloads; the numbers match those read in onCreateOptionsMenu.
            appHelper.putInt("prefProjectSortType", 0);
            item.setChecked(true);
            refresh();
            return true;
        } else if (itemId == IdRes.menuNewestFirst) {
            appHelper.putInt("prefProjectSortType", 5);
            item.setChecked(true);
            refresh();
            return true;
        } else if (itemId == IdRes.menuNameAsc) {
            appHelper.putInt("prefProjectSortType", 1);
            item.setChecked(true);
            refresh();
            return true;
        } else if (itemId == IdRes.menuNameDesc) {
            appHelper.putInt("prefProjectSortType", 2);
            item.setChecked(true);
            refresh();
            return true;
        } else if (itemId == IdRes.menuClientAsc) {
            appHelper.putInt("prefProjectSortType", 3);
            item.setChecked(true);
            refresh();
            return true;
        } else if (itemId == IdRes.menuClientDesc) {
            appHelper.putInt("prefProjectSortType", 4);
            item.setChecked(true);
            refresh();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        if (bannerAd != null) {
            bannerAd.pause();
        }
        // Any AdView entries in items are paused along with the banner.
        for (Object item : items) {
            if (item instanceof AdView) {
                ((AdView) item).pause();
            }
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (bannerAd != null) {
            bannerAd.resume();
        }
        if (searchView != null) {
            searchView.onActionViewCollapsed();
        }
        // refresh runs before the item ads are resumed, so the loop reaches the entries of the
        // freshly built list.
        refresh();
        for (Object item : items) {
            if (item instanceof AdView) {
                ((AdView) item).resume();
            }
        }
        super.onResume();
    }
}
