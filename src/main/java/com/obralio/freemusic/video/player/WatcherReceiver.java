/*
 * Listens for system broadcasts about the screen turning on or off and about system dialogs
 * closing, and reports them as EventBus events. registerHomeKeyReceiver makes a separate
 * WatcherReceiver instance and registers that one, keeping it in a field so that
 * unregisterHomeKeyReceiver can remove it later.
 */
package com.obralio.freemusic.video.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.obralio.freemusic.video.model.Title;
import com.obralio.freemusic.video.model.ToggleState;

import org.greenrobot.eventbus.EventBus;

public class WatcherReceiver extends BroadcastReceiver {

    private WatcherReceiver homeKeyReceiver = null;
    
    /**
     * Each call creates and stores a new receiver, so only the most recently registered one can be
     * unregistered through this object.
     */
    public void registerHomeKeyReceiver(Context context) {
    	Log.d("WatcherReceiver", "registerHomeKeyReceiver: ");
        homeKeyReceiver = new WatcherReceiver();
        final IntentFilter homeFilter = new IntentFilter();
        homeFilter.addAction(Intent.ACTION_SCREEN_OFF);
        homeFilter.addAction(Intent.ACTION_SCREEN_ON);
        homeFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        homeFilter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(homeKeyReceiver, homeFilter);
    }
    
    public void unregisterHomeKeyReceiver(Context context) {
    	if (null != homeKeyReceiver) {
    		context.unregisterReceiver(homeKeyReceiver);
    	}
    }
    
	@Override
    public void onReceive(Context context, Intent intent) {
	    String action = intent.getAction();
	    if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
	        // The reason extra tells the home key apart from the recent-apps key; any other reason
	        // posts nothing.
	        String reason = intent.getStringExtra("reason");
	        if ("homekey".equals(reason)) {
	        	EventBus.getDefault().post(new Title("HOME"));
	        } else if ("recentapps".equals(reason)) {
	        	EventBus.getDefault().post(new Title("RECENT"));
	        }
	    }else if(action.equals(Intent.ACTION_SCREEN_ON)){
	    	EventBus.getDefault().post(new ToggleState(false));
	    }else if(action.equals(Intent.ACTION_SCREEN_OFF)){
	    	EventBus.getDefault().post(new ToggleState(true));
	    }
    }
}
