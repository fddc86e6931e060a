/*
 * Feeds a ViewPager one page per ItemVideos, building each page from row_item with the small image
 * and the title. instantiateItem adds the page to the container itself and returns that page view
 * as the key, which isViewFromObject and destroyItem then compare and remove.
 */
package com.quasavia.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasavia.items.ItemVideos;
import com.quasavia.tinuuApps.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * One page a video: thumbnail and title.
 */
public class AdapterVideoPager extends PagerAdapter {

    private Context context;
    private ArrayList<ItemVideos> arrayList;

    public AdapterVideoPager(Context context, ArrayList<ItemVideos> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A fresh view is inflated for every page with no reuse; after destroyItem drops it, a
        // later visit inflates it again.
        View page = LayoutInflater.from(context).inflate(R.layout.row_item, container, false);
        ItemVideos item = arrayList.get(position);
        Picasso.with(context).load(item.getImageSmall()).into((ImageView) page.findViewById(R.id.iv_item));
        ((TextView) page.findViewById(R.id.tv_item_title)).setText(item.getTitle());
        // A PagerAdapter must add its page itself; without this the pager would track a key with
        // nothing on screen.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity is enough because instantiateItem returns the page view itself as its key.
        return view == object;
    }
}
