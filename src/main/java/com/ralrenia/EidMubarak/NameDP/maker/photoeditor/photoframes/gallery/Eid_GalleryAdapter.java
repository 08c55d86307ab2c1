/*
 * Feeds a RecyclerView from a list of file paths: each cell is inflated from eid_gallery_item and
 * keeps its ImageView, and binding hands the path at that position to Glide, which loads it
 * asynchronously and shows a tenth-size thumbnail first. The adapter keeps the caller's list
 * itself, not a copy, so the tests can read it, and any change to it reaches the grid only once
 * the adapter is notified.
 */
package com.ralrenia.EidMubarak.NameDP.maker.photoeditor.photoframes.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralrenia.EidMubarak.NameDP.maker.photoeditor.photoframes.R;

import java.util.ArrayList;

/**
 * Grid cells over the gallery's own path list; each cell shows that file's thumbnail.
 */
public class Eid_GalleryAdapter extends RecyclerView.Adapter<Eid_GalleryAdapter.ViewHolder> {
    Context context;
    ArrayList<String> data;

    public Eid_GalleryAdapter(Context context, ArrayList<String> data) {
        this.context = context;
        this.data = data;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;

        ViewHolder(View view) {
            super(view);
            this.img = view.findViewById(R.id.img);
        }
    }

    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the cell itself; the parent is
        // passed only so the layout's params resolve.
        return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.eid_gallery_item, viewGroup, false));
    }

    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        Glide.with(this.context).load(this.data.get(position)).thumbnail(0.1f).into(viewHolder.img);
    }

    public int getItemCount() {
        return this.data.size();
    }
}
