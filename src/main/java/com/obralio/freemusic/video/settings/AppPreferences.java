/*
 * Static helpers that read and write small app settings in private SharedPreferences files, each
 * value stored under its own file name and key. The game methods use the application context from
 * AppContext, while the others take a Context from the caller. Writes use apply(), which updates
 * the in-memory values at once and writes to disk in the background. Each getter returns a fixed
 * default (null, 0 or false) when nothing has been saved.
 */
package com.obralio.freemusic.video.settings;

import android.content.Context;

import com.obralio.freemusic.video.app.AppContext;

public class AppPreferences {
    /**
     * The JSON and its time are written in one edit, so they are committed together. GamesFragment
     * compares the time with the current clock for its one-week refresh.
     */
    public static void saveGame(String json, long time) {
        AppContext.getAppContext().getSharedPreferences("GAME_DATA", Context.MODE_PRIVATE)
                .edit().putString("game", json).putLong("time", time).apply();
    }

    public static String getGame() {
        return AppContext.getAppContext()
                .getSharedPreferences("GAME_DATA", Context.MODE_PRIVATE).getString("game", null);

    }

    /**
     * The long from getLong is boxed into a Long, so the result is never null and is 0 when
     * nothing has been saved.
     */
    public static Long getGameTime() {
        return AppContext.getAppContext()
                .getSharedPreferences("GAME_DATA", Context.MODE_PRIVATE).getLong("time", 0);
    }

    public static void setWarningDialogHidden(Context context, boolean hidden) {
        // The file name "waning_dialog" and the key "not_show" are what isWarningDialogHidden
        // reads, so both must keep matching.
        context.getSharedPreferences("waning_dialog", Context.MODE_PRIVATE).edit().putBoolean("not_show", hidden).apply();
    }

    public static boolean isWarningDialogHidden(Context context) {
        return context.getSharedPreferences("waning_dialog", Context.MODE_PRIVATE).getBoolean("not_show", false);
    }

    /**
     * 是否显示锁屏
     */
    public static void setLockScreenHidden(Context context, boolean value) {
        // Stored under "LOCK_NOT_SHOW" in the "LOCK_SCREEN" file. isLockScreenHidden reads the
        // same key and defaults to false.
        context.getSharedPreferences("LOCK_SCREEN", Context.MODE_PRIVATE).edit().putBoolean("LOCK_NOT_SHOW", value).apply();
    }

    public static boolean isLockScreenHidden(Context context) {
        return context.getSharedPreferences("LOCK_SCREEN", Context.MODE_PRIVATE).getBoolean("LOCK_NOT_SHOW", false);
    }

    public static void setBaseInfoFlag(Context context, boolean isSuccess) {
        // Stored in "app_baseinfo" under "BASE_KEY1". getBaseInfoFlag returns false until true has
        // been saved.
        context.getSharedPreferences("app_baseinfo", Context.MODE_PRIVATE).edit().putBoolean("BASE_KEY1", isSuccess).apply();
    }

    public static boolean getBaseInfoFlag(Context context) {
        return context.getSharedPreferences("app_baseinfo", Context.MODE_PRIVATE).getBoolean("BASE_KEY1", false);
    }

    //是否个性化广告
    public static void setPersonalizedAdsKey(Context context, boolean isPersonalizedAds) {
        context.getSharedPreferences("base_personalized_ads", Context.MODE_PRIVATE).edit().putBoolean("personalized_ads_key", isPersonalizedAds).apply();
    }

    public static void setPersonalizedUserFrom(Context context, boolean isPersonalizedAds) {
        // Uses the same "base_personalized_ads" file as the other personalized-ads setters, but
        // under its own key.
        context.getSharedPreferences("base_personalized_ads", Context.MODE_PRIVATE).edit().putBoolean("personalized_user_from", isPersonalizedAds).apply();
    }

    public static boolean isPersonalizedUserFrom(Context context) {
        return context.getSharedPreferences("base_personalized_ads", Context.MODE_PRIVATE).getBoolean("personalized_user_from", false);
    }

    //判断用户是否已经对个性化广告做过设置
    public static void setPersonalizedUserSetting(Context context, boolean isPersonalizedAds) {
        context.getSharedPreferences("base_personalized_ads", Context.MODE_PRIVATE).edit().putBoolean("personalized_user_setting", isPersonalizedAds).apply();
    }
}
