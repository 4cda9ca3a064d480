/*
 * Stand-in for MoPub's SdkInitializationListener (not served): the listener type of
 * MoPub.initializeSdk, which the app passes as null.
 */
package com.mopub.common;

public interface SdkInitializationListener {
}
