/*
 * Shows a fixed list of city names in a RecyclerView laid out by a flexbox manager and lets the
 * user drag items to reorder them. onCreate fills cities, passes it to the adapter and attaches an
 * ItemTouchHelper built from swapCallback, whose onMove then edits cities and notifies the adapter
 * of each move.
 */
package com.dormevo.time;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.google.android.flexbox.FlexboxLayoutManager;

import app.timelist.StringListAdapter;

import com.dormevo.nonsync.BaseActivity;

import java.util.ArrayList;

public class TestSortActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public ArrayList<String> cities;

    /**
     * LEFT and RIGHT are included because flexbox places items side by side in wrapped rows; the
     * swipe flags are 0.
     */
    public final ItemTouchHelper.SimpleCallback swapCallback = new ItemTouchHelper.SimpleCallback(
            ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) {
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder dragged, RecyclerView.ViewHolder target) {
            int fromPos = dragged.getAdapterPosition();
            int toPos = target.getAdapterPosition();
            // Both positions must be valid indexes into cities. Otherwise remove and add throw
            // IndexOutOfBoundsException.
            cities.add(toPos, cities.remove(fromPos));
            // Called after the list edit so the adapter sees the new order. Example: dragging
            // Paris (2) onto Dubai (4) removes index 2, then inserts at 4, giving London, Dubai,
            // Paris. Returning true tells ItemTouchHelper the move was applied.
            recyclerView.getAdapter().notifyItemMoved(fromPos, toPos);
            return true;
        }

        // No swipe directions were given to the callback, so this is left empty.
        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_sort);
        // Initialize the ArrayList and populate it with cities
        cities = new ArrayList<>();
        cities.add("Tokyo");
        cities.add("New York City");
        cities.add("Paris");
        cities.add("London");
        cities.add("Dubai");
        cities.add("Singapore");
        cities.add("Hong Kong");
        cities.add("Shanghai");
        cities.add("Los Angeles");
        cities.add("Chicago");
        cities.add("Miami");
        cities.add("Sydney");
        cities.add("Rio de Janeiro");
        cities.add("Cape Town");
        cities.add("Mumbai");
        cities.add("Bangkok");
        cities.add("Moscow");
        cities.add("Rome");
        cities.add("Barcelona");
        cities.add("Toronto");
        cities.add("Berlin");
        cities.add("Istanbul");
        // Tokyo is added twice; onMove works by position, so each copy moves on its own.
        cities.add("Tokyo");
        cities.add("Vancouver");

        // Initialize the RecyclerView and set up the adapter
        recyclerView = findViewById(R.id.recyclerView);
        StringListAdapter adapter = new StringListAdapter(cities);
        recyclerView.setAdapter(adapter);
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Attaching the helper enables drag handling for this RecyclerView through swapCallback.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swapCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

}
