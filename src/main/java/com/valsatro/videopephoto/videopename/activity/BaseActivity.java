package com.valsatro.videopephoto.videopename.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * The app's base screen. Every screen is an AppCompatActivity, so support dialogs and the action
 * bar find their AppCompat theme.
 */
public class BaseActivity extends AppCompatActivity {
}
