/*
 * Binds font names to rows of a list and reports taps by position to the hosting activity. Each
 * row shows the name in its own font, loaded from assets on the first bind of that position and
 * then reused.
 */
package com.valsatro.videopephoto.videopename.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valsatro.videopephoto.R;
import com.valsatro.videopephoto.videopename.util.FontStyle;

import java.io.File;
import java.util.ArrayList;

/**
 * The font list: each name drawn in its own font from assets/font. The activity must implement
 * FontCallback.
 */
public class FontStyleAdapter extends RecyclerView.Adapter<FontStyleAdapter.ViewHolder> {

    public interface FontCallback {
        void FontClick(int position);
    }

    private final Activity activity;
    private final ArrayList<FontStyle> fontStyles;
    /**
     * One cached font per list position, sized at construction, so the list must not grow after
     * the adapter is built.
     */
    private final Typeface[] typefaces;

    public FontStyleAdapter(Activity activity, ArrayList<FontStyle> fontStyles) {
        this.activity = activity;
        this.fontStyles = fontStyles;
        this.typefaces = new Typeface[fontStyles.size()];
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_font, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        TextView textView = (TextView) holder.itemView;
        textView.setText(fontStyles.get(position).getName());
        // Each font file is read once, on its first bind, not again on every scroll.
        if (typefaces[position] == null) {
            // The asset path is "font/" plus the entry's file name, so each file must sit directly
            // under assets/font.
            typefaces[position] = Typeface.createFromAsset(activity.getAssets(),
                    "font" + File.separator + fontStyles.get(position).getTypeFace());
        }
        textView.setTypeface(typefaces[position]);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FontCallback) activity).FontClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return fontStyles.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
