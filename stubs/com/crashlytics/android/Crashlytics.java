/*
 * Stand-in for the Crashlytics kit (not served; a crash-reporting service is not rebuilt): a kit
 * that Fabric.with accepts and that reports nothing.
 */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
