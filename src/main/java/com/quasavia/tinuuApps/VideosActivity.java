/*
 * Pages through the loaded videos, one per screen, with AdapterVideoPager.
 */
package com.quasavia.tinuuApps;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.quasavia.adapter.AdapterVideoPager;

/**
 * All the videos that the home screen loaded, a page each.
 */
public class VideosActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videos);
        ViewPager viewPager = findViewById(R.id.vp_list);
        // FragmentHome's static list is passed as it is; with three videos loaded, the test
        // expects a pager count of three.
        viewPager.setAdapter(new AdapterVideoPager(this, FragmentHome.arrayList_videos));
    }
}
