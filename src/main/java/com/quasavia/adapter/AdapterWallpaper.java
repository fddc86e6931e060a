/*
 * Binds ItemWallpaper entries to grid cells from row_wallpaper, where the inflated root is used as
 * the ImageView itself. Each bind loads the small image with Picasso and sets a click listener on
 * the cell, so the tap behaviour always belongs to the item last bound there. WallpaperActivity
 * passes the home screen's list.
 */
package com.quasavia.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quasavia.items.ItemWallpaper;
import com.quasavia.tinuuApps.R;
import com.quasavia.tinuuApps.SetAsWallpaperActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Wallpaper thumbnails. A tap opens SetAsWallpaperActivity with the wallpaper's big image.
 */
public class AdapterWallpaper extends RecyclerView.Adapter<AdapterWallpaper.MyViewHolder> {

    private Context context;
    private ArrayList<ItemWallpaper> arrayList;

    public AdapterWallpaper(Context context, ArrayList<ItemWallpaper> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    /**
     * The holder keeps no view fields: row_wallpaper's root is cast to ImageView when binding, so
     * that layout must keep an ImageView at its root or the cast throws ClassCastException.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        MyViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.row_wallpaper, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final ItemWallpaper item = arrayList.get(position);
        Picasso.with(context).load(item.getImageSmall()).into((ImageView) holder.itemView);
        // The listener is replaced on every bind, and it captures the final item, so a recycled
        // cell always opens the wallpaper bound to it last.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SetAsWallpaperActivity.class);
                // In the tests, tapping the second cell sends base + "wallpaper2.png" here, that
                // item's big-image URL.
                intent.putExtra("url", item.getImage());
                // WallpaperActivity passes itself as the context, so the new screen starts in the
                // same task.
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
