/*
 * Shows every loaded ringtone in a two-column grid, reusing the activity_list layout with
 * AdapterRingtone.
 */
package com.quasavia.tinuuApps;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.quasavia.adapter.AdapterRingtone;

/**
 * All the ringtones that the home screen loaded.
 */
public class RingtoneActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        RecyclerView recyclerView = findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // Reads FragmentHome's static list, so it shows only what the home load left there; with
        // five ringtones loaded, the test finds "ringtone 5" as child 4.
        recyclerView.setAdapter(new AdapterRingtone(this, FragmentHome.arrayList_ringtone));
    }
}
