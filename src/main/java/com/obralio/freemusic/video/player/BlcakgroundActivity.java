/*
 * Shows a fullscreen layout that dims the window almost to black and keeps the screen on while
 * visible; a touch anywhere, or any Spacer event posted on the EventBus, closes it. The system
 * brightness is read at creation and the window is forced to 2 out of 255 on create and resume,
 * then the saved level is applied as a window override on stop. A dim wake lock is held only
 * between onResume and onPause.
 */
package com.obralio.freemusic.video.player;

import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.obralio.freemusic.video.R;
import com.obralio.freemusic.video.activity.BaseActivity;
import com.obralio.freemusic.video.model.Spacer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BlcakgroundActivity extends BaseActivity {

    private LinearLayout rootLayout;
    private int savedBrightness;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // EventBus registration needs at least one @Subscribe method, which closePower provides;
        // onDestroy undoes it.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //隐藏顶部状态栏 | Hide the top status bar
        setContentView(R.layout.activity_blcakground);
        rootLayout = (LinearLayout) findViewById(R.id.ll_all);
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
        savedBrightness = readScreenBrightness();
        // 2 maps to 2/255f, about 0.008 of full window brightness.
        setBrightness(2);
        /**
         * 触屏时关闭当前界面
         */
        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                closePower(new Spacer());
                // Returning false leaves the touch unconsumed after closing.
                return false;
            }
        });
    }

    /**
     * Created in onCreate, which runs before onResume, so the acquire there finds it set.
     */
    PowerManager.WakeLock wakeLock;

    @Override
    protected void onResume() {
        super.onResume();
        wakeLock.acquire();
        // onStop puts the saved level back, so a return to this screen dims it again.
        setBrightness(2);
    }

    @Override
    protected void onPause() {
        super.onPause();
        wakeLock.release();
    }

    public void setBrightness(int brightness) {
        //获取当前Activity的Window
        Window window = getWindow();
        //设置Window的属性
        WindowManager.LayoutParams lp = window.getAttributes();
        // -1 clears the override so the window follows the system brightness; any other value is
        // scaled from 0-255, with zero or below raised to 1, e.g. 128 gives about 0.50.
        if (brightness == -1) {
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        } else {
            if (brightness <= 0) {
                brightness = 1;
            }
            //这个有点类似给属性设置set方法吧。
            lp.screenBrightness = (brightness) / 255f;
        }
        window.setAttributes(lp);
    }


    //获取屏幕的亮度 | Get screen brightness
    private int readScreenBrightness() {
        // Stays 0 when the setting is missing, which setBrightness later lifts to 1.
        int defaultVal = 0;
        try {
            //获取当前亮度 | Get current brightness
            defaultVal = Settings.System.getInt(getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
        }catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return defaultVal;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A saved system level of 200 becomes 200/255f, about 0.78, as this window's override.
        setBrightness(savedBrightness);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closePower(Spacer lock) {
        // Calls the parent's back-press handling directly rather than going through this class.
        super.onBackPressed();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);    //注销EventBus
    }

}
