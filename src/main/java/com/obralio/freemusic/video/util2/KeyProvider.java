/*
 * Supplies the local key, preferring the value held in KeyHolder and falling back to the
 * "LocalKey" entry in PreferenceStore, which decodeKey turns into the key string.
 */
package com.obralio.freemusic.video.util2;

import android.content.Context;
import android.util.Base64;

import com.obralio.freemusic.video.utils.PreferenceStore;

public class KeyProvider {
	
	public static String getLocalKey(Context context) {
        PreferenceStore prefsManager =  PreferenceStore.getInstance(context);
        String toReturn = "";

        // A held key is used only when longer than one character; otherwise the stored preference
        // is consulted.
        if (KeyHolder.key.length() > 1) {
            toReturn = KeyHolder.key;
        } else if (prefsManager.getString("LocalKey")!= null) {
            toReturn = decodeKey(prefsManager.getString("LocalKey"));
        }

        return toReturn ;
    }

    // The stored key is Base64-encoded twice
    public static String decodeKey(String b64){
        return new String (Base64.decode(new String(Base64.decode(b64, Base64.DEFAULT)), Base64.DEFAULT));
    }
}
