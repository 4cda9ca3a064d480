/*
 * Splash screen that starts loading a native ad, records screen and system bar sizes into
 * PlayerConstants, and waits for either the ad or a nine-second timeout. If the ad arrives first,
 * the timeout is dropped and the ad slides in, and the user leaves by tapping the enter area; if
 * the timeout fires first, the main screen opens on its own. Both exits go through goToMain, which
 * cancels the pending timeout before starting MainActivity and finishing the splash.
 */
package com.obralio.freemusic.video.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obralio.freemusic.video.R;
import com.obralio.freemusic.video.ads.AdReadyListener;
import com.obralio.freemusic.video.ads.AdUnitIds;
import com.obralio.freemusic.video.ads.NativeAdWithMediaLoader;
import com.obralio.freemusic.video.main.MainActivity;
import com.obralio.freemusic.video.player.PlayerConstants;

public class SplashActivity extends BaseActivity {
    @BindView(R.id.app_background)
    RelativeLayout mAppBackground;
    @BindView(R.id.enter_layout)
    LinearLayout mEnterLayout;
    @BindView(R.id.top_layout)
    RelativeLayout mTopLayout;
    @BindView(R.id.ad_container)
    LinearLayout mAdContainer;
    @BindView(R.id.tv_time_count)
    TextView mTvTimeCount;
    @BindView(R.id.arrow)
    ImageView mArrow;
    CountDownTimer countDownTimer;

    NativeAdWithMediaLoader adLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        loadAd();
        // Must run before the padding below, which reads the status bar height this stores.
        readScreenMetrics();

        mTopLayout.setPadding(0, PlayerConstants.statusBarHeight, 0, 0);
        // Go on to the main screen if no ad has shown up in time.
        timeoutHandler.sendEmptyMessageDelayed(999, 9000L);
    }

    @Override
    protected void onDestroy() {
        // Leaving before the timeout drops its message, so the main screen does not open later.
        timeoutHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void loadAd(){
        adLoader = new NativeAdWithMediaLoader();
        adLoader.loadNativeAdWithMedia(this, AdUnitIds.interstitialAdUnitId, mAdContainer, R.layout.admob_native_splash,
                new AdReadyListener() {
            @Override
            public void onAdReady() {
                // An ad arriving after the splash has already started leaving must not change its
                // views.
                if(!isFinishing()) {
                    // Dropping the timeout keeps the ad on screen until the user taps the enter
                    // area.
                    timeoutHandler.removeCallbacksAndMessages(null);
                    mAppBackground.setVisibility(View.GONE);
                    mTopLayout.setVisibility(View.VISIBLE);
                    mArrow.setVisibility(View.VISIBLE);
                    mTvTimeCount.setVisibility(View.GONE);
                    mAdContainer.setVisibility(View.VISIBLE);
                    animateIn(mAdContainer);
                }
            }
        });
    }

    @OnClick(R.id.enter_layout)
    public void onViewClicked() {
        goToMain();
    }

    private void goToMain() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Removes a timeout still pending when the user taps, so the main screen is not started a
        // second time.
        timeoutHandler.removeCallbacksAndMessages(null);

        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Fades the view from transparent to opaque while sliding it up from 1000 pixels below its
     * place, both over one second.
     */
    private void animateIn(View view) {
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).setDuration(1000);
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(view, "translationY", 1000f, 0f).setDuration(1000);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(alphaAnimator, translateAnimator);
        animatorSet.start();
    }

    private void readScreenMetrics() {
        Resources resources = getResources();
        // getIdentifier returns 0 when no such platform dimen exists, and getDimensionPixelSize
        // then throws Resources.NotFoundException.
        int statusBarResourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int navigationBarResourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        PlayerConstants.statusBarHeight = getResources().getDimensionPixelSize(statusBarResourceId);
        PlayerConstants.navigationBarHeight = resources.getDimensionPixelSize(navigationBarResourceId);
        Display display = getWindowManager().getDefaultDisplay();
        Point outPoint = new Point();
        // Fills the point with the display size available to the app, in pixels.
        display.getSize(outPoint);
        PlayerConstants.screenWidth = outPoint.x;
        PlayerConstants.screenHeight = outPoint.y;
    }

    /**
     * Created on the main thread with the no-argument constructor, so it runs messages on the main
     * looper; message 999 is the splash timeout.
     */
    private Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 999) {
                goToMain();
            }
        }
    };
}
