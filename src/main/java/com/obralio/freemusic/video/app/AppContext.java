/*
 * Sets up process-wide services when the application starts. It keeps the application context in a
 * static field, opens an encrypted greenDAO database and holds one session, silences Logger, and
 * starts Crashlytics through Fabric. It then initialises analytics and the ad SDKs. The static
 * getters only return set values after onCreate has run.
 */
package com.obralio.freemusic.video.app;

import android.app.Application;
import android.content.Context;

import com.orhanobut.logger.Logger;
import com.crashlytics.android.Crashlytics;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.obralio.freemusic.video.database.local.bean.DaoMaster;
import com.obralio.freemusic.video.database.local.bean.DaoSession;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.umeng.commonsdk.UMConfigure;

import org.greenrobot.greendao.database.Database;

import io.fabric.sdk.android.Fabric;

public class AppContext extends Application {

    private static DaoSession daoSession;
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();

        appContext = getApplicationContext();

        initGreenDao();
        initLogger();
        initCrashlytics();

        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "umeng",
                UMConfigure.DEVICE_TYPE_PHONE,
                null);

        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        AudienceNetworkAds.initialize(this);
        initMoPub();
    }

    private void initMoPub() {
        SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder("YOUR_MOPUB_AD_UNIT_ID")
                .build();
        MoPub.initializeSdk(this, sdkConfiguration, null);
    }

    public static Context getAppContext() {
        return appContext;
    }

    private void initGreenDao() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "music-db-encrypt");
        // The file is opened with this password, so the same password must be given on every open
        // to read data already stored.
        Database db = helper.getEncryptedWritableDb("YOUR_DB_PASSWORD");
        DaoMaster daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
    }

    public static DaoSession getSession() {
        // The session's entity cache is cleared on every call, so entities are read again from the
        // database instead of reused from memory. Calling this before onCreate throws
        // NullPointerException because daoSession is still null.
        daoSession.clear();
        return daoSession;
    }

    private void initLogger() {
        Logger.addLogAdapter(new com.orhanobut.logger.AndroidLogAdapter() {
            @Override
            public boolean isLoggable(int priority, String msg) {
                // Returning false for every priority drops all messages sent through Logger.
                return false;
            }
        });
    }

    private void initCrashlytics() {
        // initialise Crashlytics
        Crashlytics crashlyticsKit = new Crashlytics();

        // Initialise Fabric with the Crashlytics kit
        Fabric.with(this, crashlyticsKit);
    }
}
