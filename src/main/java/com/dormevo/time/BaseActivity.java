package com.dormevo.time;

import android.os.Bundle;
import android.os.Parcelable;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lists.ListHelper;

/**
 * Base of the list screens: sets the layout, holds the list with its layout manager and empty
 * view, and keeps the list's scroll position in listState across pauses.
 */
public abstract class BaseActivity extends com.dormevo.nonsync.BaseActivity {

    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public TextView emptyView;
    /** Scroll state saved on pause; screens restore it after they set a new adapter. */
    public Parcelable listState;
    /** Formats the money amounts of the list rows; set by initContentView. */
    public ListHelper amountFormatter;

    /**
     * Runs the base onCreate and sets layoutId as the content view. Screens call this from their
     * onCreate in place of super.onCreate.
     */
    public void initContentView(Bundle savedInstanceState, int layoutId) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        amountFormatter = new ListHelper(this);
    }

    /**
     * Call after the content view is set. The layout must contain recyclerView and emptyView.
     */
    public void initRecyclerView() {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        emptyView = findViewById(R.id.emptyView);
    }

    @Override
    protected void onPause() {
        if (layoutManager != null) {
            listState = layoutManager.onSaveInstanceState();
        }
        super.onPause();
    }
}
