/*
 * Shows sticker categories as icon-and-name rows and marks one as selected. The activity reports
 * taps through StickerMenuCallback and may move the mark with setSelection. The selection is only
 * an index into the list, so an index outside it marks no row.
 */
package com.valsatro.videopephoto.videopename.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsatro.videopephoto.R;
import com.valsatro.videopephoto.videopename.model.StickerData;

import java.util.ArrayList;

/**
 * The sticker categories, name under icon; the selected one, the first at the start, is marked.
 * The activity must implement StickerMenuCallback.
 */
public class StickerListAdapter extends RecyclerView.Adapter<StickerListAdapter.ViewHolder> {

    public interface StickerMenuCallback {
        void StickerMenuClick(int position);
    }

    private final Activity activity;
    private final ArrayList<StickerData> stickerData;
    /**
     * Index of the marked row; starts at 0, so the first category is marked before any tap.
     */
    private int selection = 0;

    public StickerListAdapter(Activity activity, ArrayList<StickerData> stickerData) {
        this.activity = activity;
        this.stickerData = stickerData;
    }

    public void setSelection(int position) {
        selection = position;
        // A full refresh rebinds every visible row, which clears the old mark as well as drawing
        // the new one.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.ivIcon.setImageResource(stickerData.get(position).getDrawable());
        holder.tvName.setText(stickerData.get(position).getName());
        // Both branches set the background because rows are recycled: a row that once held the
        // mark would keep it if only the selected row were painted.
        holder.itemView.setBackgroundColor(position == selection
                ? ContextCompat.getColor(activity, R.color.selected) : Color.TRANSPARENT);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((StickerMenuCallback) activity).StickerMenuClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return stickerData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivIcon;
        final TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            tvName = itemView.findViewById(R.id.tvName);
        }
    }
}
