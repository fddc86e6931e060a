/*
 * Binds a list of ItemRingtone to RecyclerView rows inflated from row_item, loading each item's
 * small image into the row's ImageView with Picasso and setting its title. RingtoneActivity hands
 * it the home screen's loaded ringtone list, and the row count is that list's size at the moment
 * the RecyclerView asks.
 */
package com.quasavia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasavia.items.ItemRingtone;
import com.quasavia.tinuuApps.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Ringtone rows: thumbnail and title.
 */
public class AdapterRingtone extends RecyclerView.Adapter<AdapterRingtone.MyViewHolder> {

    private Context context;
    private ArrayList<ItemRingtone> arrayList;

    public AdapterRingtone(Context context, ArrayList<ItemRingtone> arrayList) {
        this.context = context;
        // The caller's list itself is kept, not a copy, so a later change to it shows only once
        // the RecyclerView is told of that change.
        this.arrayList = arrayList;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;

        MyViewHolder(View view) {
            super(view);
            // Both views are looked up once per holder, so binding a recycled row never searches
            // the view tree again.
            imageView = view.findViewById(R.id.iv_item);
            textView = view.findViewById(R.id.tv_item_title);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params are resolved against it.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.row_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ItemRingtone item = arrayList.get(position);
        // A recycled row gets a new load into the same ImageView, and Picasso drops the earlier
        // request for that view, so an old thumbnail does not land on the reused row.
        Picasso.with(context).load(item.getImageSmall()).into(holder.imageView);
        holder.textView.setText(item.getTitle());
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
