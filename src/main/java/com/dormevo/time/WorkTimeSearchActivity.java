/*
 * Searches work time entries for a keyword, matching it without regard to case against each
 * entry's notes and remark. onCreate loads the entries once through NameHistory into allTimes,
 * leaving out status 4. Each query submitted from the toolbar SearchView runs filterTimes, which
 * rebuilds results, sets a new TimeAdapter and shows or hides the empty view.
 */
package com.dormevo.time;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormevo.time.bean.Client;
import com.dormevo.time.bean.Time;

import res.LayoutRes;
import res.MenuRes;

import dao.NameHistory;
import app.format.IntentHelper;
import adapter.BaseRecyclerAdapter;
import timelist.TimeAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import base.CommonActivity;

public class WorkTimeSearchActivity extends CommonActivity implements BaseRecyclerAdapter.OnItemClickListener {

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private TextView emptyView;
    private List<Time> results;
    private List<Time> allTimes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.createWithLayout(savedInstanceState, LayoutRes.activityWorkTimeSearch);
        setTitle(messages.ErrorStringRes.searchTitle);
        NameHistory historyDao = new NameHistory(this);
        recyclerView = (RecyclerView) findViewById(res.IdRes.recyclerView);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(dividerItemDecoration);
        emptyView = (TextView) findViewById(res.IdRes.emptyView);
        results = new ArrayList<>();
        // The entries load only here, so changes made elsewhere while this screen is open do not
        // show up in searches.
        allTimes = historyDao.query(" status !=4", null, true, true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuRes.search, menu);
        MenuItem searchItem = menu.findItem(res.IdRes.menuSearch);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setQueryHint(getString(labels.TitleStringRes.searchHint));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                filterTimes(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning true without filtering means results change only when a query is
                // submitted, not while typing.
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    // keep the times whose notes or remark contain the keyword
    private void filterTimes(String keyword) {
        results.clear();
        // An empty keyword skips matching, so results stays cleared and the empty view is shown.
        if (!"".equals(keyword)) {
            // Pattern.quote treats the keyword as literal text, so a query like "a.b" matches only
            // those three characters.
            Pattern pattern = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE);
            for (Time t : allTimes) {
                // should contain notes and remark
                String notes = t.getNotes() == null ? "" : t.getNotes();
                String remark = t.getRemark() == null ? "" : t.getRemark();
                // Entries whose notes and remark are both empty are skipped without matching.
                if (!TextUtils.isEmpty(notes) || !TextUtils.isEmpty(remark)) {
                    if (pattern.matcher(notes).find() || pattern.matcher(remark).find()) {
                        results.add(t);
                    }
                }
            }
        }
        // A new adapter is built for every search, and a tap on a row opens that time entry.
        TimeAdapter adapter = new TimeAdapter(this, null, results, 1, 0);
        adapter.setOnTimeClickListener(new TimeAdapter.OnTimeClickListener() {
            @Override
            public void onItemClick(Time time, int position) {
                IntentHelper.openTime(WorkTimeSearchActivity.this, time);
            }

        });
        recyclerView.setAdapter(adapter);

        if (!results.isEmpty()) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        Client client = (Client) (Object) results.get(position);
        IntentHelper.openClient(this, client);
    }
}
