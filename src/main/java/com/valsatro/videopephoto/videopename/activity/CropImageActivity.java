/*
 * Lets the user drag out a rectangle on a picture and returns that part of it. onCreate decodes
 * the file named by the static Constants.IMAGE_PATH, so the caller must set that path first. The
 * touch listener sizes and places an overlay view. The done button runs cropBitmap, puts the
 * result in the static Constants.RESULT_BITMAP and finishes with RESULT_OK and no data intent, so
 * the caller reads the bitmap from Constants.
 */
package com.valsatro.videopephoto.videopename.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valsatro.videopephoto.R;
import com.valsatro.videopephoto.videopename.util.Constants;

/**
 * Shows the picture at Constants.IMAGE_PATH; a drag marks the part to keep. Done hands that part,
 * or the whole picture when nothing is marked, back in Constants.RESULT_BITMAP.
 */
public class CropImageActivity extends BaseActivity {

    Bitmap bitmap;
    ImageView ivCrop;
    View vCropRect;
    float startX;
    float startY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        bitmap = BitmapFactory.decodeFile(Constants.IMAGE_PATH);
        ivCrop = findViewById(R.id.ivCrop);
        ivCrop.setImageBitmap(bitmap);
        vCropRect = findViewById(R.id.vCropRect);

        ivCrop.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only a press resets the anchor; each later move and the release stretch the box
                // from it.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    startX = event.getX();
                    startY = event.getY();
                }
                ViewGroup.LayoutParams params = vCropRect.getLayoutParams();
                // Sizes are absolute drag distances and the corner is the smaller coordinate, so
                // any drag direction works: a press at (50, 40) then a move to (20, 90) gives a 30
                // x 50 box at (20, 40).
                params.width = (int) Math.abs(event.getX() - startX);
                params.height = (int) Math.abs(event.getY() - startY);
                vCropRect.setLayoutParams(params);
                vCropRect.setX(Math.min(startX, event.getX()));
                vCropRect.setY(Math.min(startY, event.getY()));
                vCropRect.setVisibility(View.VISIBLE);
                return true;
            }
        });

        findViewById(R.id.layCropDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constants.RESULT_BITMAP = cropBitmap();
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Maps the marked rectangle from view to picture pixels through the image matrix.
     */
    private Bitmap cropBitmap() {
        ViewGroup.LayoutParams params = vCropRect.getLayoutParams();
        float[] points = {vCropRect.getX(), vCropRect.getY(),
                vCropRect.getX() + params.width, vCropRect.getY() + params.height};
        Matrix inverse = new Matrix();
        // The image matrix maps picture pixels to view pixels, so its inverse takes the box
        // corners back to picture pixels.
        ivCrop.getImageMatrix().invert(inverse);
        inverse.mapPoints(points);
        Rect rect = new Rect((int) points[0], (int) points[1], (int) points[2], (int) points[3]);
        // intersect clips rect to the picture in place and returns false when they do not overlap;
        // the whole picture is returned then, and also when no drag ever showed the box.
        if (vCropRect.getVisibility() != View.VISIBLE
                || !rect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
    }
}
