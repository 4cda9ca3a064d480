/*
 * Fetches playlist manifests asynchronously through one shared OkHttp client whose disk cache
 * lives under "playlist_cache" in the app cache directory. The network interceptor rewrites each
 * response before OkHttp's cache stores it, marking it public with max-age=0 so a stored copy must
 * be revalidated before reuse. Results reach the caller's Callback on an OkHttp thread, not the
 * calling thread.
 */
package com.obralio.freemusic.video.util2;

import com.obralio.freemusic.video.app.AppContext;

import java.io.File;
import java.io.IOException;

import okhttp3.Cache;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PlaylistCache {
    // Drops the Pragma header and rewrites Cache-Control on every response
    public static Interceptor cacheInterceptor = new Interceptor() {
        @Override public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            Response originalResponse = chain.proceed(request);
            return originalResponse.newBuilder().removeHeader("Pragma").header("Cache-Control", "public, max-age=0")
                    .build();
        }
    };

    private static OkHttpClient client;

    public static void loadPlaylist(final String manifestURL, final Callback callback) {
        // The first call builds the one client and Cache over the directory; later calls reuse them.
        if (client == null) {
            // 100 * 1024 * 1024 = 104,857,600 bytes, the most the cache may hold on disk.
            int cacheSize = 100 * 1024 * 1024;
            File httpCacheDirectory = new File(AppContext.getAppContext().getCacheDir(), "playlist_cache");
            Cache cache = new Cache(httpCacheDirectory, cacheSize);
            client = new OkHttpClient.Builder().addNetworkInterceptor(cacheInterceptor).cache(cache).build();
        }

        Request request = new Request.Builder().url(manifestURL).build();

        client.newCall(request).enqueue(callback);
    }

}
