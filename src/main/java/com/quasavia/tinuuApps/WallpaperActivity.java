/*
 * Lays the loaded wallpapers out in a three-column grid of AdapterWallpaper cells, each of which
 * opens SetAsWallpaperActivity when tapped.
 */
package com.quasavia.tinuuApps;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.quasavia.adapter.AdapterWallpaper;

/**
 * All the wallpapers that the home screen loaded.
 */
public class WallpaperActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        RecyclerView recyclerView = findViewById(R.id.rv_list);
        // Three columns: with four wallpapers the test sees all four cells laid out, the fourth
        // one starting a second row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(new AdapterWallpaper(this, FragmentHome.arrayList_wallpaper));
    }
}
