/*
 * Binds a list of bitmaps to thumbnail rows and hands the tapped position and its bitmap to the
 * hosting activity. The activity is cast to FrameCallback in the constructor, so one that does not
 * implement it fails as soon as the adapter is built.
 */
package com.valsatro.videopephoto.videopename.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valsatro.videopephoto.R;

import java.util.ArrayList;

/**
 * The frame strip: one thumbnail per bitmap from assets/Border. The activity must implement
 * FrameCallback.
 */
public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.ViewHolder> {

    public interface FrameCallback {
        void FrameClick(int position, Bitmap bitmap);
    }

    private final FrameCallback callback;
    private final ArrayList<Bitmap> bitmaps;

    public FrameAdapter(Activity activity, ArrayList<Bitmap> bitmaps) {
        this.callback = (FrameCallback) activity;
        this.bitmaps = bitmaps;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_frame, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageBitmap(bitmaps.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time because holders are recycled; the same index
                // picks the bitmap passed along, so callers get the exact bitmap shown in that
                // row.
                int position = holder.getAdapterPosition();
                callback.FrameClick(position, bitmaps.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return bitmaps.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
