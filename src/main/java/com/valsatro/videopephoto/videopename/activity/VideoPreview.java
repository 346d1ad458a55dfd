/*
 * Plays and shares the video whose path the editor left in the static
 * EditVideoActivity.videoOutput, which must be set before this screen is created. Sharing wraps
 * the file in a FileProvider content Uri so other apps can read it.
 */
package com.valsatro.videopephoto.videopename.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.VideoView;

import com.valsatro.videopephoto.R;

import java.io.File;

/**
 * Plays the video the editor saved last and shares it.
 */
public class VideoPreview extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_preview);
        VideoView videoView = findViewById(R.id.videoView);
        videoView.setVideoPath(EditVideoActivity.videoOutput);
        videoView.start();
        findViewById(R.id.layShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The authority, package name plus ".provider", must match the authority the app's
                // FileProvider declares, or getUriForFile throws.
                Uri uri = FileProvider.getUriForFile(VideoPreview.this, getPackageName() + ".provider",
                        new File(EditVideoActivity.videoOutput));
                // The read grant lets the receiving app open the content Uri; the chooser wraps
                // this intent as its EXTRA_INTENT.
                Intent intent = new Intent(Intent.ACTION_SEND)
                        .setType("video/mp4")
                        .putExtra(Intent.EXTRA_STREAM, uri)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(intent, getString(R.string.share)));
            }
        });
    }
}
