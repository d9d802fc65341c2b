/*
 * Shows the roster passed in the intent as a list built entirely in code, with no layout resource.
 * The list is read from the "list" extra and handed to AddStudentNewBacthAdpter, and a swipe left
 * or right on a row asks that adapter to remove the row.
 */
package com.BelreTix.AllAboutMe;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the students of the lecture (extra "list": AttendanceFragment's roster) to pick a new batch
 * from; a student swiped aside leaves the list.
 */
public class AddStudentInNewBatch extends AppCompatActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Add Students In New Batch");
        // The cast is unchecked because getSerializableExtra returns a plain Serializable. A
        // missing extra gives null, which is replaced below by an empty list so the adapter always
        // receives a list.
        ArrayList<HashMap<String, String>> list = (ArrayList<HashMap<String, String>>) getIntent().getSerializableExtra("list");
        if (list == null) {
            list = new ArrayList<>();
        }
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        final AddStudentNewBacthAdpter adapter = new AddStudentNewBacthAdpter(this, list);
        recyclerView.setAdapter(adapter);
        // Drag directions are 0, so dragging never moves rows and onMove only has to refuse.
        // Horizontal swipes are the only gesture that acts.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView rv, RecyclerView.ViewHolder vh, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // getAdapterPosition gives the row's current index, which already accounts for
                // rows removed earlier.
                adapter.removeItem(viewHolder.getAdapterPosition());
            }
        }).attachToRecyclerView(recyclerView);
        setContentView(recyclerView);
    }
}
