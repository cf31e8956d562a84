/*
 * Lists active projects with live search, either for browsing and editing or, with action type 4,
 * for picking one to return to the caller. onResume reloads through loadProjects, which runs
 * ActiveProjectLoader in a transaction. allProjects holds the full list and filteredProjects the
 * displayed subset; the query listener rebuilds it on each change. Item clicks index into
 * filteredProjects, matching what is shown. Adding and editing open ProjectAddActivity with
 * request code 1, and an OK result triggers a reload.
 */
package com.dormevo.time;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.dormevo.finance.library.BaseActivity;
import com.dormevo.time.bean.Project;

import adapter.TagSelectDialog;
import app.dao2.DaoSession;
import app.dao.ActiveProjectLoader;
import app.dao.ProjectService;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProjectActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    public SearchView searchView;
    public ListView listView;
    public TextView emptyView;

    /**
     * Full list from the last load; filteredProjects is the list the adapter shows, so click
     * positions refer to it.
     */
    public List<Project> allProjects;
    public List<Project> filteredProjects;

    public ProjectService projectDao;

    /**
     * 4 selects pick mode; when the extra is absent it defaults to 0.
     */
    public int actionType;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == 1) {
            loadProjects();
        }
    }

    @Override
    public void onBackPressed() {
        // A caller in pick mode gets RESULT_CANCELED and no project.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_view);
        setTitle(R.string.projectName);
        Intent intent = getIntent();
        actionType = intent.getIntExtra("action_type", 0);
        projectDao = new ProjectService(this);

        listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(this);

        emptyView = (TextView) findViewById(R.id.emptyView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.project_client, menu);
        MenuItem searchItem = menu.findItem(R.id.menuSearch);
        searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint(getString(R.string.menuSearch));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String searchText) {
                // Empty text restores every project; otherwise Pattern.quote makes the text a
                // literal case-insensitive substring, so "ab" matches "Lab Work" and "." matches
                // only a dot.
                filteredProjects.clear();
                if ("".equals(searchText)) {
                    filteredProjects.addAll(allProjects);
                } else {
                    Pattern pattern = Pattern.compile(Pattern.quote(searchText),
                            Pattern.CASE_INSENSITIVE);
                    for (Project project : allProjects) {
                        Matcher m = pattern.matcher(project.getName());
                        if (m.find()) {
                            filteredProjects.add(project);
                        }
                    }
                }
                listView.setAdapter(new TagSelectDialog(ProjectActivity.this, filteredProjects));
                if (filteredProjects.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return true;
            }
        });

        // Pick mode hides the archive entry.
        if (4 == actionType) {
            MenuItem item = menu.findItem(R.id.menuArchive);
            item.setVisible(false);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Project project = filteredProjects.get(position);
        // Pick mode returns the tapped project in the "project" extra with RESULT_OK.
        if (4 == actionType) {
            Intent intent = new Intent();
            intent.putExtra("project", project);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Intent intent = new Intent();
            intent.setClass(this, ProjectAddActivity.class);
            Bundle bundle = new Bundle();
            // Action type 2 with the project id under "tranxId" opens it for editing; the add menu
            // passes 1 with no id.
            bundle.putInt("action_type", 2);
            bundle.putLong("tranxId", project.getId());
            intent.putExtras(bundle);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menuAdd) {
            Intent intent = new Intent();
            intent.setClass(this, ProjectAddActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("action_type", 1);
            intent.putExtras(bundle);
            startActivityForResult(intent, 1);
            return true;
        } else if (item.getItemId() == R.id.menuArchive) {
            Intent intent = new Intent();
            intent.setClass(this, ProjectArchiveActivity.class);
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Collapsing the search keeps the view consistent with the reload below, which resets the
        // filter to every project.
        if (searchView != null) {
            searchView.onActionViewCollapsed();
        }
        loadProjects();
    }

    public final void loadProjects() {
        // After the transaction the loader's projects list holds the results, which become
        // allProjects.
        ProjectService loader = this.projectDao;
        ((DaoSession) loader.database).runInTransaction(new ActiveProjectLoader(loader, 0));
        allProjects = loader.projects;
        filteredProjects = new ArrayList<Project>();
        filteredProjects.addAll(allProjects);
        if (filteredProjects.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        listView.setAdapter(new TagSelectDialog(this, filteredProjects));
    }

}
