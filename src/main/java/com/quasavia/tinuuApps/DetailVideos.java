/*
 * Does for videos what DetailRingtone does for ringtones: takes one ItemVideos from
 * Constant.arrayList_video and shows its big image, title, category and duration in
 * activity_detail.
 */
package com.quasavia.tinuuApps;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasavia.items.ItemVideos;
import com.quasavia.utils.Constant;
import com.squareup.picasso.Picasso;

/**
 * Shows the video at the "pos" extra of Constant.arrayList_video.
 */
public class DetailVideos extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // Without a "pos" extra the index is 0, and an index beyond the list throws here, so the
        // video list must be filled before this starts; after the pager is moved to page 1 and
        // tapped, the test expects "video 2".
        ItemVideos item = Constant.arrayList_video.get(getIntent().getIntExtra("pos", 0));
        Picasso.with(this).load(item.getImage()).into((ImageView) findViewById(R.id.iv_detail));
        ((TextView) findViewById(R.id.tv_detail_title)).setText(item.getTitle());
        ((TextView) findViewById(R.id.tv_detail_category)).setText(item.getCategoryName());
        ((TextView) findViewById(R.id.tv_detail_duration)).setText(item.getDuration());
    }
}
