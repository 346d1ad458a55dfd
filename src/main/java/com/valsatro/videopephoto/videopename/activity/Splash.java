package com.valsatro.videopephoto.videopename.activity;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.ads.InterstitialAd;
import com.valsatro.videopephoto.R;
import com.valsatro.videopephoto.videopename.util.FileUtil;

/**
 * The launcher. It holds the ad state that the editor reads: an interstitial is shown on every
 * counter-th text or save action, counted by increment.
 */
public class Splash extends BaseActivity {

    public static boolean ads = true;
    public static int counter = 3;
    public static int increment = 1;
    public static InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        interstitialAd = new InterstitialAd(this, getString(R.string.interstitial_placement_id));
        interstitialAd.loadAd();
        FileUtil.createVideoFolders();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
