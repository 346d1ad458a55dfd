/*
 * Stub of the library's TextSticker that draws a StaticLayout inside its drawable's padding.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

/**
 * Stand-in for the sticker library, written for this app: text on a background drawable, whose
 * padding surrounds the text. resizeText sizes the sticker to the text as set so far.
 */
public class TextSticker extends Sticker {

    private final TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final Rect padding = new Rect();
    private Drawable drawable;
    private String text = "";
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private StaticLayout staticLayout;

    public TextSticker(Context context) {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 32,
                context.getResources().getDisplayMetrics()));
        resizeText();
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
    }

    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
    }

    public int getTextColor() {
        return textPaint.getColor();
    }

    public Typeface getTypeface() {
        return textPaint.getTypeface();
    }

    /**
     * Here the sticker grows to the widest line of text; the library's TextSticker instead keeps
     * its drawable's size and shrinks the text size to fit.
     */
    public void resizeText() {
        int width = 1;
        for (String line : text.split("\n")) {
            width = Math.max(width, (int) Math.ceil(textPaint.measureText(line)));
        }
        staticLayout = new StaticLayout(text, textPaint, width, alignment, 1f, 0f, false);
        padding.setEmpty();
        if (drawable != null) {
            drawable.getPadding(padding);
        }
    }

    @Override
    public int getWidth() {
        return staticLayout.getWidth() + padding.left + padding.right;
    }

    @Override
    public int getHeight() {
        return staticLayout.getHeight() + padding.top + padding.bottom;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(getMatrix());
        if (drawable != null) {
            drawable.setBounds(0, 0, getWidth(), getHeight());
            drawable.draw(canvas);
        }
        canvas.translate(padding.left, padding.top);
        staticLayout.draw(canvas);
        canvas.restore();
    }
}
