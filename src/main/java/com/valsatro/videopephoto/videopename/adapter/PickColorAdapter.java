/*
 * Binds a ColorDataSet to plain swatch rows whose background is the colour itself. Taps pass the
 * colour value, not the position, to the activity cast to ColorCallback in the constructor.
 */
package com.valsatro.videopephoto.videopename.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valsatro.videopephoto.R;
import com.valsatro.videopephoto.videopename.color.ColorDataSet;

/**
 * The colour grid: one swatch per colour of the set. A click hands the colour int itself to
 * ColorCallback, which the activity must implement.
 */
public class PickColorAdapter extends RecyclerView.Adapter<PickColorAdapter.ViewHolder> {

    public interface ColorCallback {
        void ColorClick(int color);
    }

    private final ColorCallback callback;
    private final ColorDataSet colors;

    public PickColorAdapter(Activity activity, ColorDataSet colors) {
        this.callback = (ColorCallback) activity;
        this.colors = colors;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_color, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Every bind sets the background, so a recycled row never keeps an older colour.
        holder.itemView.setBackgroundColor(colors.get(position).getIntValue());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The colour is looked up again by the holder's current position; in the editor
                // test, position 6 gives 0xFFF44336, the seventh entry of the colour table.
                callback.ColorClick(colors.get(holder.getAdapterPosition()).getIntValue());
            }
        });
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
