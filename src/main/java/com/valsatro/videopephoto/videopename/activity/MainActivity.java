/*
 * Home screen: a tap opens the system picker for videos, and a successful pick starts
 * EditVideoActivity with the chosen file's path in the Constants.videoPath extra. onActivityResult
 * turns the returned content Uri into a path through getPath.
 */
package com.valsatro.videopephoto.videopename.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.valsatro.videopephoto.R;
import com.valsatro.videopephoto.videopename.util.Constants;

/**
 * Home: picks a video from the gallery and opens the editor on its file path.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.laySelectVideo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("video/*");
                startActivityForResult(intent, Constants.REQUEST_CODE_GALLERY);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code must match the one sent from the click handler, and data is checked
        // because a picker result can arrive without an intent.
        if (requestCode == Constants.REQUEST_CODE_GALLERY && resultCode == RESULT_OK && data != null) {
            startActivity(new Intent(this, EditVideoActivity.class)
                    .putExtra(Constants.videoPath, getPath(data.getData())));
        }
    }

    /**
     * The file path from the media store's data column where the resolver has one, else the
     * Uri's own path.
     */
    private String getPath(Uri uri) {
        // Querying with a null projection asks for every column, so the data column is looked up
        // by name and may be absent.
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            try {
                int index = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                // The result falls back to uri.getPath() when the cursor is null, lacks the
                // column, is empty or holds null there; the finally block closes the cursor on the
                // early return as well. For the flow test's file Uri the expected path is
                // /sdcard/clip.mp4.
                if (index >= 0 && cursor.moveToFirst() && cursor.getString(index) != null) {
                    return cursor.getString(index);
                }
            } finally {
                cursor.close();
            }
        }
        return uri.getPath();
    }
}
