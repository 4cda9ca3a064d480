/*
 * Holds small unrelated helpers: an asynchronous HTTP GET, the app's version name, and formatting
 * for counts, durations and density-independent sizes. formatCount picks the largest power-of-1000
 * suffix not above the value from UNIT_SUFFIXES.
 */
package com.obralio.freemusic.video.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class FormatUtils {

  private static final NavigableMap<Long, String> UNIT_SUFFIXES;

  static {
    UNIT_SUFFIXES = new TreeMap<>();

    UNIT_SUFFIXES.put(1_000L, "k");
    UNIT_SUFFIXES.put(1_000_000L, "M");
    UNIT_SUFFIXES.put(1_000_000_000L, "G");
    UNIT_SUFFIXES.put(1_000_000_000_000L, "T");
    UNIT_SUFFIXES.put(1_000_000_000_000_000L, "P");
    UNIT_SUFFIXES.put(1_000_000_000_000_000_000L, "E");
  }

  public static void enqueue(String url, okhttp3.Callback callback) {
    Request request = new Request.Builder().url(url)
        .build();
    // Each call makes a new OkHttpClient, and OkHttp runs the callback on one of its worker
    // threads, not the main thread.
    new OkHttpClient().newCall(request)
        .enqueue(callback);
  }

  public static String getVersionName(Context context) {
    try {
      PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      return pInfo.versionName;
    } catch (Exception e) {
    }
    // Any lookup failure gives null, so callers must handle a null version name.
    return null;
  }

  public static String formatCount(long value) {
    // Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
    if (value == Long.MIN_VALUE) {
      return formatCount(Long.MIN_VALUE + 1);
    }
    if (value < 0) {
      return "-" + formatCount(-value);
    }
    if (value < 1000) {
      return Long.toString(value); //deal with easy case
    }

    Map.Entry<Long, String> e = UNIT_SUFFIXES.floorEntry(value);
    Long divideBy = e.getKey();
    String suffix = e.getValue();

    // Divides by a tenth of the unit to keep one decimal digit. For 1_234_567 the unit is
    // 1_000_000, truncated is 12, and the output is 1.2M. For 15_000_000 truncated is 150, so it
    // prints 15M.
    long truncated = value / (divideBy / 10); //the number part of the output times 10
    // A decimal is only shown below 10 units and when the tenths digit is nonzero; for example,
    // 1_000 gives truncated 10 and prints 1k.
    boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
    return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
  }

  public static String formatDuration(int duration) {
    int minutes = duration / 60;
    int hours = minutes / 60;
    minutes = minutes % 60;
    int seconds = duration % 60;

    if (hours != 0) {
      // %2d pads hours with a space, not a zero: 3725 seconds gives 1 hour, 2 minutes and 5
      // seconds, printed as " 1:02:05".
      return String.format("%2d:%02d:%02d", hours, minutes, seconds);
    } else {
      return String.format("%02d:%02d", minutes, seconds);
    }
  }

  public static int dpToPx(int dp, Context context) {
    final float scale = context.getResources().getDisplayMetrics().density;
    // Adding 0.5 before the cast rounds to the nearest pixel for non-negative values: 3 dp at
    // density 1.5 is 4.5 and becomes 5.
    return (int) (dp * scale + 0.5f);
  }
}
