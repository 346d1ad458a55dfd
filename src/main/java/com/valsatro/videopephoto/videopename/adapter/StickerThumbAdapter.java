/*
 * Binds the sticker bitmaps of one category to cells and reports the tapped position to the
 * activity. The activity is cast to StickerCallback when the adapter is built, and it must map the
 * position back to its own sticker list.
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
 * The sticker grid of one category, in square cells. The activity must implement StickerCallback.
 */
public class StickerThumbAdapter extends RecyclerView.Adapter<StickerThumbAdapter.ViewHolder> {

    public interface StickerCallback {
        void StickerClick(int position);
    }

    private final StickerCallback callback;
    private final ArrayList<Bitmap> bitmaps;

    public StickerThumbAdapter(Activity activity, ArrayList<Bitmap> bitmaps) {
        this.callback = (StickerCallback) activity;
        this.bitmaps = bitmaps;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.ivSticker.setImageBitmap(bitmaps.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the position is passed, read at click time since holders are reused; the
                // activity must still hold the same list order the adapter was built with.
                callback.StickerClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return bitmaps.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivSticker;

        ViewHolder(View itemView) {
            super(itemView);
            ivSticker = itemView.findViewById(R.id.ivSticker);
        }
    }
}
