/*
 * Lets the user lay a frame image, stickers, gallery images and text over a playing video, then
 * renders them into a new video with FFmpeg. onCreate loads the FFmpeg binary, then bindView reads
 * the input path from the intent, starts playback and wires every panel, list and button. The
 * adapters call back through the five interface methods, which update the preview views and the
 * shared edit state: the current text color and typeface, the edit flag and the sticker list. On
 * Done, the sticker layer is captured and scaled to the video's pixel size and kept in static
 * fields with the frame bitmap. The FFmpeg command then runs, and on success the output file is
 * scanned and VideoPreview opens.
 */
package com.valsatro.videopephoto.videopename.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.valsatro.videopephoto.R;
import com.valsatro.videopephoto.videopename.adapter.FontStyleAdapter;
import com.valsatro.videopephoto.videopename.adapter.FrameAdapter;
import com.valsatro.videopephoto.videopename.adapter.PickColorAdapter;
import com.valsatro.videopephoto.videopename.adapter.StickerListAdapter;
import com.valsatro.videopephoto.videopename.adapter.StickerThumbAdapter;
import com.valsatro.videopephoto.videopename.color.ColorDataSet;
import com.valsatro.videopephoto.videopename.util.BitmapUtil;
import com.valsatro.videopephoto.videopename.util.Constants;
import com.valsatro.videopephoto.videopename.util.DataBinder;
import com.valsatro.videopephoto.videopename.util.FFmpegCmdUtil;
import com.valsatro.videopephoto.videopename.util.FileUtil;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Acts as the callback for all five adapters, so each adapter click reaches the private handler
 * with the same name in lower camel case.
 */
public class EditVideoActivity extends BaseActivity implements FrameAdapter.FrameCallback,
        FontStyleAdapter.FontCallback,
        StickerThumbAdapter.StickerCallback,
        StickerListAdapter.StickerMenuCallback,
        PickColorAdapter.ColorCallback {

    /**
     * These four statics outlive the activity. bitmapBorder and bitmapSticker hold the overlays
     * already scaled to the video's pixel size, and videoOutput holds the path of the file the
     * last render wrote.
     */
    public static Bitmap bitmapBorder;
    public static Bitmap bitmapSticker;
    public static String videoInput;
    public static String videoOutput;
    RecyclerView RvColor;
    RecyclerView RvFont;
    RecyclerView RvFrameEffect;
    RecyclerView RvSticker;
    RecyclerView RvStickerMenu;
    PickColorAdapter colorfulAdapter;

    Dialog dialog;

    EditText editText;
    FFmpeg ffmpeg;
    FloatingActionsMenu floatingActionsMenu;
    FontStyleAdapter fontStyleAdapter;
    /**
     * Pixel size of the video's first frame, read in bindView. Both stay 0 if that frame cannot be
     * read, and they are the target size for every overlay scaled with BitmapUtil.
     */
    int heightVideo;
    ImageView ivPlay;

    LinearLayout layColor;
    LinearLayout layFontType;
    RelativeLayout layStickerTab;
    LinearLayout layTextDone;
    RelativeLayout layTextTab;
    RelativeLayout.LayoutParams layoutParams;

    File mFileTemp;
    ProgressDialog progressDialog;
    RelativeLayout relColor;
    StickerListAdapter stickerListAdapter;
    StickerThumbAdapter stickerThumbAdapter;

    StickerView stickerView;
    /**
     * Playback position in milliseconds, saved on pause and sought back to when playback resumes.
     */
    int stopPosition;
    /**
     * textSticker is the sticker being built when text is confirmed. textStickerEdit is the
     * existing sticker chosen by double tap for editing.
     */
    TextSticker textSticker;
    TextSticker textStickerEdit;

    ImageView vFrame;
    VideoView videoView;
    int widthVideo;

    Activity activity = this;

    ArrayList<Bitmap> stickerArrayList = new ArrayList<>();

    /**
     * 0 means no color has been picked, so the sticker falls back to black.
     */
    int colorText = 0;
    /**
     * Tag passed to execFFmpegBinary for the render command; onFailure checks it to choose its
     * toast.
     */
    int keyCmdAddFrameVideo = 2;
    /**
     * Set to 1 when Done is pressed and never reset here, so onResume stops restarting playback
     * after a render has begun.
     */
    int saveVideo = 0;
    /**
     * 0 means the text panel creates a new sticker, 1 means it rewrites textStickerEdit.
     */
    int textValue = 0;
    /**
     * null means no font was chosen, so the sticker keeps its own typeface.
     */
    Typeface typefaceText = null;

    @SuppressLint("WrongConstant")
    private void bindView() {
        // The path must be in the intent extras. It feeds the player, the metadata read and the
        // FFmpeg command.
        videoInput = getIntent().getStringExtra(Constants.videoPath);

        floatingActionsMenu = findViewById(R.id.floatingMenu);

        ivPlay = findViewById(R.id.ic_play);
        vFrame = findViewById(R.id.mIvFrame);
        RvFrameEffect = findViewById(R.id.recyclerFrameEffect);

        videoView = findViewById(R.id.videoView);
        videoView.setVideoPath(videoInput);
        // Playback starts before layout, so the VideoView has its measured size by the time
        // setImageSize needs it.
        videoView.start();

        ivPlay.setVisibility(View.GONE);

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Sizing here and on every overlay action means the frame and sticker layers match
                // the video's on-screen area whichever happens first.
                setImageSize();
                ivPlay.setVisibility(View.VISIBLE);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                videoView.resume();
                return false;
            }
        });


        RvFrameEffect.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        RvFrameEffect.setAdapter(new FrameAdapter(this, DataBinder.borderArrayList(this)));
        RvFrameEffect.setItemAnimator(new DefaultItemAnimator());

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setTitle(null);

        // The temp file for picked images goes on external storage when it is mounted, and in the
        // app's private files directory otherwise.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mFileTemp = new File(Environment.getExternalStorageDirectory(), Constants.TEMP_PHOTO_FILE_NAME);
        } else {
            mFileTemp = new File(getFilesDir(), Constants.TEMP_PHOTO_FILE_NAME);
        }

        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(videoInput);
            // getFrameAtTime with no argument returns a frame near the start. If it fails or
            // returns null, the exception is logged and widthVideo and heightVideo stay 0.
            Bitmap frameAtTime = mediaMetadataRetriever.getFrameAtTime();
            widthVideo = frameAtTime.getWidth();
            heightVideo = frameAtTime.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Released in finally so the retriever is freed even when the frame read throws.
                // Errors from the release itself are ignored.
                mediaMetadataRetriever.release();
            } catch (Exception e) {
            }
        }

        videoView.setOnTouchListener(new View.OnTouchListener() {
            // The detector turns raw touches into confirmed single taps. onTouch returns true, so
            // the VideoView consumes every touch itself.
            final GestureDetector gestureDetector = new GestureDetector(getApplicationContext(), new SingleTapConfirmListener());

            @Override
            public boolean onTouch(View v, @NonNull MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });

        // These click listeners use layStickerTab, stickerView and editText, which are assigned
        // further down this method. That only works because the listeners run after bindView has
        // returned.
        findViewById(R.id.layBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.layDone).setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View v) {
                saveVideo = 1;
                if (videoView.isPlaying()) {
                    videoView.pause();
                    ivPlay.setVisibility(View.VISIBLE);
                }

                // The layer is locked while its drawing cache is built and unlocked right after,
                // so the user can go on editing if the render fails.
                stickerView.setLocked(true);
                stickerView.buildDrawingCache();
                Bitmap bitmap = stickerView.getDrawingCache();

                stickerView.setDrawingCacheEnabled(false);
                stickerView.setLocked(false);

                // The capture is at screen size. Scaling it to widthVideo by heightVideo makes it
                // line up pixel for pixel with the encoded frames.
                bitmapSticker = BitmapUtil.scaleBitmap(bitmap, widthVideo, heightVideo);
                // A time-stamped name keeps each render apart, for example FileUtil.getMyVideo()
                // plus "/video_123456.mp4" when the clock reads 123456.
                videoOutput = FileUtil.getMyVideo() + "/video_" +
                        System.currentTimeMillis() + ".mp4";

                String[] cmd = FFmpegCmdUtil.cmdMakeVideo(videoInput, videoOutput);

                execFFmpegBinary(cmd, keyCmdAddFrameVideo);
            }
        });
        findViewById(R.id.addImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGallery();
            }
        });
        findViewById(R.id.addSticker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setImageSize();
                layStickerTab.setVisibility(View.VISIBLE);
                floatingActionsMenu.collapse();
            }
        });
        findViewById(R.id.addText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ad pacing: with ads on, each click raises Splash.increment until it equals
                // Splash.counter. The click that finds them equal shows the ad and resets
                // increment to 1, but only if the ad is loaded. Otherwise nothing changes and the
                // next click tries again. With counter 3, increment goes 1, 2, 3, and the
                // following click shows the ad.
                if (Splash.ads) {
                    if (Splash.counter == Splash.increment) {
                        if (Splash.interstitialAd.isAdLoaded()) {
                            Splash.increment = 1;
                            Splash.interstitialAd.show();
                        }
                    } else {
                        Splash.increment++;
                    }
                }
                setImageSize();

                layTextTab.setVisibility(View.VISIBLE);
                // Opening the panel for a new text resets the editor and the stored color and
                // font, so settings from the previous sticker do not carry over.
                editText.setText("");
                editText.setTextColor(Color.BLACK);
                editText.setTypeface(null, Typeface.NORMAL);

                typefaceText = null;
                colorText = 0;

                RvFont.setVisibility(View.VISIBLE);
                relColor.setVisibility(View.GONE);

                floatingActionsMenu.collapse();
            }
        });

        layStickerTab = findViewById(R.id.layStickerTab);
        stickerView = findViewById(R.id.stickerView);

        RvStickerMenu = findViewById(R.id.recyclerViewStickerMenu);
        RvStickerMenu.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        stickerListAdapter = new StickerListAdapter(activity, DataBinder.stickerMenuArrayList());
        RvStickerMenu.setAdapter(stickerListAdapter);

        RvSticker = findViewById(R.id.recyclerViewSticker);
        // The first sticker category fills the grid at start. stickerMenu swaps it when another
        // tab is picked.
        RvSticker.setLayoutManager(new GridLayoutManager(activity, 3));
        stickerArrayList.clear();
        stickerArrayList = DataBinder.bitmapArrayList(activity, DataBinder.stickerMenuArrayList().get(0).getName());
        stickerThumbAdapter = new StickerThumbAdapter(activity, stickerArrayList);
        RvSticker.setAdapter(stickerThumbAdapter);

        stickerView.setBackgroundColor(Color.TRANSPARENT);
        stickerView.setLocked(false);
        // Constrained stickers cannot be dragged outside the StickerView bounds.
        stickerView.setConstrained(true);
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerTouchedDown(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerClicked(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerDeleted(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerDragFinished(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerDoubleTapped(@NonNull Sticker sticker) {
                // Double-tapping a text sticker opens it in the text editor
                if (sticker instanceof TextSticker) {
                    textValue = 1;
                    textStickerEdit = (TextSticker) sticker;
                    layTextTab.setVisibility(View.VISIBLE);
                    RvFont.setVisibility(View.VISIBLE);
                    relColor.setVisibility(View.GONE);

                    String text = textStickerEdit.getText();
                    colorText = textStickerEdit.getTextColor();
                    typefaceText = textStickerEdit.getTypeface();
                    editText.setTextColor(colorText);
                    editText.setText(text);
                    // The cursor is put at the end of the loaded text, ready for appending.
                    editText.setSelection(text.length());
                    editText.setTypeface(typefaceText);
                }
            }

            @Override
            public void onStickerZoomFinished(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerFlipped(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerAdded(@NonNull Sticker sticker) {

            }
        });

        relColor = findViewById(R.id.relColor);

        layTextTab = findViewById(R.id.layTextTab);
        editText = findViewById(R.id.editText);
        layFontType = findViewById(R.id.layFontType);
        layColor = findViewById(R.id.layColor);
        layTextDone = findViewById(R.id.layTextDone);

        RvFont = findViewById(R.id.recyclerViewFont);
        RvFont.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        fontStyleAdapter = new FontStyleAdapter(activity, DataBinder.fontArrayList());
        RvFont.setAdapter(fontStyleAdapter);

        RvColor = findViewById(R.id.recyclerViewColor);
        RvColor.setLayoutManager(new GridLayoutManager(activity, 6));
        colorfulAdapter = new PickColorAdapter(activity, new ColorDataSet());
        RvColor.setAdapter(colorfulAdapter);

        layTextDone.setOnClickListener(new View.OnClickListener() {
            private void callMethod() {
                layTextTab.setVisibility(View.GONE);
                // Empty text only closes the panel, and no sticker is created or changed.
                if (!editText.getText().toString().equals("")) {
                    if (textValue == 0) {
                        textSticker = new TextSticker(activity);
                    } else {
                        textSticker = textStickerEdit;
                    }
                    textSticker.setDrawable(ContextCompat.getDrawable(activity, R.drawable.xml_sticker_background));
                    textSticker.setText(editText.getText().toString());
                    textSticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
                    if (typefaceText != null) {
                        textSticker.setTypeface(typefaceText);
                    }
                    if (colorText != 0) {
                        textSticker.setTextColor(colorText);
                    } else {
                        textSticker.setTextColor(Color.BLACK);
                    }
                    // resizeText must run after the text, font and color are set, so the text is
                    // measured with its final style.
                    textSticker.resizeText();
                    if (textValue == 0) {
                        stickerView.addSticker(textSticker);
                    } else {
                        // When editing, the same sticker object has already been changed in place.
                        // replace hands it back to the view so it takes on the new size, and
                        // textValue is cleared for the next text.
                        stickerView.replace(textStickerEdit);
                        textValue = 0;
                    }
                }
            }

            @Override
            public void onClick(View v) {
                hideKeyboard();
                callMethod();
            }
        });

        layFontType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                RvFont.setVisibility(View.VISIBLE);
                relColor.setVisibility(View.GONE);
            }
        });

        layColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                // Font list and color grid share the same area, so showing one always hides the
                // other.
                relColor.setVisibility(View.VISIBLE);
                RvFont.setVisibility(View.GONE);
            }
        });
    }

    /**
     * A chosen color equal to 0 cannot be told apart from "no color" and falls back to black when
     * the sticker is built.
     */
    @SuppressLint("WrongConstant")
    private void colorClick(int color) {
        // A color cannot be picked before any text is typed. The toast is shown and colorText
        // stays unchanged.
        if (editText.getText().toString().equals("")) {
            Toast.makeText(activity, "Please enter text", Toast.LENGTH_SHORT).show();
            return;
        }
        editText.setTextColor(color);
        colorText = color;
    }

    private void execFFmpegBinary(final String[] command, final int keyCmd) {
        try {
            // The library runs the command off the UI thread and reports back through this
            // handler. keyCmd only picks the failure message.
            ffmpeg.execute(command, new ExecuteBinaryResponseHandler() {
                @Override
                @SuppressLint("WrongConstant")
                public void onFailure(String s) {
                    if (keyCmd == keyCmdAddFrameVideo) {
                        Toast.makeText(EditVideoActivity.this, "Select Any Frame", Toast.LENGTH_SHORT).show();
                    }
                }

                public void callMethod() {
                    // A success is only acted on if the output file exists. Otherwise the user
                    // stays on this screen with no message.
                    File videoFile = new File(videoOutput);
                    if (videoFile.exists()) {
                        // Scanning the new file registers it with the media store so galleries can
                        // list it.
                        MediaScannerConnection.scanFile(getApplicationContext(),
                                new String[]{videoOutput}, null, null);

                        // Every branch opens VideoPreview and finishes this activity. The branches
                        // differ only in the same ad pacing rule as the text button, and the ad is
                        // shown after the preview starts. No extras are passed, and the output
                        // path stays in videoOutput.
                        if (!Splash.ads) {
                            startActivity(new Intent(getApplicationContext(), VideoPreview.class));
                            finish();
                        } else {
                            if (Splash.counter != Splash.increment) {
                                Splash.increment++;
                                startActivity(new Intent(getApplicationContext(), VideoPreview.class));
                                finish();
                            } else if (Splash.interstitialAd.isAdLoaded()) {
                                Splash.increment = 1;
                                startActivity(new Intent(getApplicationContext(), VideoPreview.class));
                                finish();
                                Splash.interstitialAd.show();
                            } else {
                                startActivity(new Intent(getApplicationContext(), VideoPreview.class));
                                finish();
                            }
                        }
                    }
                }

                @Override
                public void onSuccess(String s) {
                    callMethod();
                }

                @Override
                public void onProgress(String s) {
                    // Each progress line from FFmpeg replaces the dialog message, so the user sees
                    // the latest raw output line.
                    progressDialog.setMessage("Processing\n" + s);
                }

                @Override
                public void onStart() {
                    // Showing only when not already visible avoids stacking the dialog if onStart
                    // fires while it is up.
                    if (!progressDialog.isShowing()) {
                        progressDialog.setMessage("Processing...");
                        progressDialog.show();
                    }
                }

                @Override
                public void onFinish() {
                    progressDialog.dismiss();
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            // If another command is already running, this one is dropped and only logged, so no
            // dialog or toast appears.
            e.printStackTrace();
        }
    }

    @SuppressLint("WrongConstant")
    private void fontClick(int position) {
        if (editText.getText().toString().equals("")) {
            Toast.makeText(activity, "Please enter text", Toast.LENGTH_SHORT).show();
            return;
        }
        // Fonts load from the assets folder "font". For example, an entry whose getTypeFace is
        // "abc.ttf" loads "font/abc.ttf".
        Typeface typeface =
                Typeface.createFromAsset(activity.getAssets(),
                        "font" + File.separator + DataBinder.fontArrayList().get(position).getTypeFace());
        editText.setTypeface(typeface);
        typefaceText = typeface;
    }

    private void frameClick(int position, Bitmap bitmap) {
        setImageSize();
        // Position 0 of the frame list means no frame, which clears both the preview and
        // bitmapBorder. Any other position uses the bitmap that was passed in.
        switch (position) {
            case 0:
                setFrame(null);
                break;
            default:
                setFrame(bitmap);
                break;
        }
    }

    private void loadFFMpegBinary() {
        ffmpeg = FFmpeg.getInstance(getApplicationContext());
        try {
            // Both the asynchronous load failure and the unsupported-device exception end in the
            // same dialog, whose OK button finishes the activity.
            ffmpeg.loadBinary(new LoadBinaryResponseHandler() {
                @Override
                public void onFailure() {
                    showUnsupportedExceptionDialog();
                }
            });
        } catch (FFmpegNotSupportedException e) {
            showUnsupportedExceptionDialog();
        }
    }

    @SuppressLint("WrongConstant")
    private void onClickVideoPlayPause() {
        if (videoView.isPlaying()) {
            ivPlay.setVisibility(View.VISIBLE);
            // The position is saved before pausing so the next start resumes from the same point.
            stopPosition = videoView.getCurrentPosition();
            videoView.pause();
        } else {
            ivPlay.setVisibility(View.GONE);
            videoView.seekTo(stopPosition);
            videoView.start();
        }
    }

    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, Constants.REQUEST_CODE_GALLERY);
    }

    private void setFrame(Bitmap bitmap) {
        if (bitmap == null) {
            vFrame.setImageBitmap(null);
            bitmapBorder = null;
        } else {
            vFrame.setImageBitmap(bitmap);
            // The preview shows the bitmap as given, while the copy kept for the render is scaled
            // to the video's pixel size.
            bitmapBorder = BitmapUtil.scaleBitmap(bitmap, widthVideo, heightVideo);
        }
    }

    private void setImageSize() {
        // vFrame and stickerView end up sharing this one LayoutParams object. The check lets the
        // VideoView size be copied only once. For example, a 1080 by 608 VideoView sets both
        // layers to 1080 by 608, and later calls skip because width is no longer MATCH_PARENT.
        layoutParams = (RelativeLayout.LayoutParams) vFrame.getLayoutParams();
        if (layoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT
                && layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            layoutParams.width = videoView.getWidth();
            layoutParams.height = videoView.getHeight();
            vFrame.setLayoutParams(layoutParams);
            stickerView.setLayoutParams(layoutParams);
        }
    }

    @SuppressLint("ResourceType")
    private void showUnsupportedExceptionDialog() {
        new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle(getString(R.string.device_not_supported)).setMessage(getString(R.string.device_not_supported_message)).setCancelable(false).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).create().show();
    }

    private void startCropImage() {
        // The crop screen gets the file path through the static Constants.IMAGE_PATH and returns
        // its result in Constants.RESULT_BITMAP.
        Constants.IMAGE_PATH = mFileTemp.getPath();
        startActivityForResult(new Intent(activity, CropImageActivity.class), Constants.REQUEST_CODE_CROP_IMAGE);
    }

    @SuppressLint("WrongConstant")
    private void stickerClick(int position) {
        // position indexes the bitmaps of the current category. Adding a sticker closes the
        // sticker panel.
        stickerView.addSticker(new DrawableSticker(new BitmapDrawable(getResources(), stickerArrayList.get(position))));
        layStickerTab.setVisibility(View.GONE);
    }

    private void stickerMenu(int position) {
        // The category name selects which bitmaps DataBinder loads. A new adapter is built for
        // them, and the tab highlight moves to position.
        String name = DataBinder.stickerMenuArrayList().get(position).getName();
        stickerArrayList.clear();
        stickerArrayList = DataBinder.bitmapArrayList(activity, name);
        stickerThumbAdapter = new StickerThumbAdapter(activity, stickerArrayList);
        RvSticker.setAdapter(stickerThumbAdapter);
        stickerListAdapter.setSelection(position);
    }

    @Override
    public void ColorClick(int color) {
        colorClick(color);
    }

    @Override
    public void FontClick(int position) {
        fontClick(position);
    }

    @Override
    public void FrameClick(int position, Bitmap bitmap) {
        frameClick(position, bitmap);
    }

    @Override
    public void StickerClick(int position) {
        stickerClick(position);
    }

    @Override
    public void StickerMenuClick(int position) {
        stickerMenu(position);
    }

    /**
     * Copies in 1024-byte chunks until read returns -1. Empty input writes nothing. Neither stream
     * is closed here, so the caller must close them.
     */
    public void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[1024];
        while (true) {
            int bytesRead = input.read(buffer);
            if (bytesRead != -1) {
                output.write(buffer, 0, bytesRead);
            } else {
                return;
            }
        }
    }

    public void hideKeyboard() {
        // Hiding is posted to the main looper so it runs after the current click handling, using
        // editText's window token.
        new Handler().post(new Runnable() {
            @Override
            @SuppressLint("WrongConstant")
            public void run() {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        });
    }

    /**
     * REQUEST_CODE_GALLERY is the pick from openGallery and REQUEST_CODE_CROP_IMAGE the crop
     * started by startCropImage. Any other result is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        // Results other than RESULT_OK, such as a cancelled pick or crop, change nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == Constants.REQUEST_CODE_GALLERY) {
                try {
                    // The picked image is copied into mFileTemp so the crop screen can work on a
                    // file path. Any error here is swallowed, and the crop screen is simply not
                    // opened.
                    InputStream inputStream = getContentResolver().openInputStream(imageReturnedIntent.getData());
                    FileOutputStream fileOutputStream = new FileOutputStream(mFileTemp);
                    copyStream(inputStream, fileOutputStream);
                    fileOutputStream.close();
                    inputStream.close();
                    startCropImage();
                } catch (Exception e) {
                }
            } else if (requestCode == Constants.REQUEST_CODE_CROP_IMAGE && Constants.RESULT_BITMAP != null) {
                // The cropped bitmap becomes a movable sticker on the same layer as the built-in
                // stickers.
                stickerView.addSticker(new DrawableSticker(new BitmapDrawable(getResources(), Constants.RESULT_BITMAP)));
            }
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onBackPressed() {
        // Back closes an open sticker or text panel first, with the sticker panel checked first.
        // Only when neither is open does it leave for MainActivity.
        if (layStickerTab.getVisibility() == View.VISIBLE) {
            layStickerTab.setVisibility(View.GONE);
        } else if (layTextTab.getVisibility() == View.VISIBLE) {
            layTextTab.setVisibility(View.GONE);
        } else {
            // NEW_TASK with CLEAR_TASK starts MainActivity in a fresh task and drops every
            // activity on the current one.
            startActivity(new Intent(getApplicationContext(), MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_video);
        // The binary load is started before bindView so it is under way by the time the user
        // presses Done.
        loadFFMpegBinary();
        bindView();
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onPause() {
        // The position is saved even when paused, and the play icon is shown, so onResume can seek
        // back to the same spot.
        stopPosition = videoView.getCurrentPosition();
        if (videoView.isPlaying()) {
            videoView.pause();
        }
        ivPlay.setVisibility(View.VISIBLE);
        super.onPause();
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onResume() {
        super.onResume();
        // After Done has been pressed, coming back to this screen leaves the video paused instead
        // of restarting it.
        if (saveVideo != 1) {
            if (videoView != null) {
                videoView.seekTo(stopPosition);
                ivPlay.setVisibility(View.INVISIBLE);
                videoView.start();
            }
        }
    }

    /**
     * onSingleTapConfirmed fires only once a tap is known not to be part of a double tap, so each
     * confirmed tap toggles playback once.
     */
    class SingleTapConfirmListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            onClickVideoPlayPause();
            return true;
        }
    }
}
