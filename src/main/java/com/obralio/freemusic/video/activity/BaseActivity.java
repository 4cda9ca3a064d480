package com.obralio.freemusic.video.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Common base of the app's screens. Subclasses use only what AppCompatActivity offers
 * (setSupportActionBar, getSupportActionBar, getSupportFragmentManager) and bind their views
 * with ButterKnife.bind(this) after setContentView.
 */
public class BaseActivity extends AppCompatActivity {
}
