/*
 * Checks that ImageLoader2 shows both kinds of image source in an ImageView. A green PNG comes
 * from a loopback HTTP server, and a blue PNG comes from the stub storage reading a temporary data
 * folder. Each check waits for the view's placeholder to be replaced, then reads the centre pixel.
 * Native graphics mode lets the bitmaps really encode and decode pixels. Glide's singleton is torn
 * down after each test.
 */
package com.obralio.freemusic.video.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.firebase.storage.FirebaseStorage;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoader2Test {

    @Rule
    public TemporaryFolder dataDir = new TemporaryFolder();

    @After
    public void tearDown() {
        // Resets Glide's singleton so later tests do not reuse its caches or the request engine
        // bound to this application.
        Glide.tearDown();
    }

    @Test
    public void urlAndStorageImagesReachTheImageViewThroughGlideApp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        byte[] green = png(Color.GREEN);
        // Port 0 lets the system pick a free port, and binding to loopback keeps the server local
        // to this machine.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/cover.png", exchange -> {
            exchange.sendResponseHeaders(200, green.length);
            exchange.getResponseBody().write(green);
            exchange.close();
        });
        server.start();
        try {
            ImageView fromUrl = imageView(context);
            // The port is read back from the server because it was chosen at bind time.
            ImageLoader2.loadImage(context, "http://localhost:" + server.getAddress().getPort() + "/cover.png", fromUrl);
            assertEquals(Color.GREEN, centerColorOnceLoaded(fromUrl));
        } finally {
            // Stopping with no delay frees the port before the storage half of the test runs.
            server.stop(0);
        }

        // This folder layout mirrors the storage path used below, since the stub reference
        // resolves paths relative to the data directory.
        File images = new File(dataDir.getRoot(), "music/utunes_image");
        images.mkdirs();
        Files.write(new File(images, "cover.png").toPath(), png(Color.BLUE));
        // Must be set before the load, because the stub reads Constants.firebaseDataDir when it
        // fetches the file.
        Constants.firebaseDataDir = dataDir.getRoot().getPath();
        ImageView fromStorage = imageView(context);
        ImageLoader2.loadStorageImage(context,
                FirebaseStorage.getInstance().getReference().child("music/utunes_image/cover.png"), fromStorage);
        assertEquals(Color.BLUE, centerColorOnceLoaded(fromStorage));
    }

    private static ImageView imageView(Context context) {
        ImageView view = new ImageView(context);
        // A fixed 40×40 layout gives Glide a target size, even though the view is never attached
        // or laid out.
        view.setLayoutParams(new ViewGroup.LayoutParams(40, 40));
        return view;
    }

    /** Waits for Glide to replace the placeholder, then reads the middle pixel of what it shows. */
    private static int centerColorOnceLoaded(ImageView view) throws InterruptedException {
        Drawable placeholder = view.getDrawable();
        // A placeholder must be set, or the loop would stop at once when comparing against null.
        assertNotNull(placeholder);
        // Waits at most 500 × 10 ms, about 5 s. Idling the main looper runs the Glide callbacks
        // that were posted there.
        for (int i = 0; i < 500 && view.getDrawable() == placeholder; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // This cast expects Glide to deliver a BitmapDrawable.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static byte[] png(int color) {
        // An 8×8 bitmap filled with one colour, so any pixel read after scaling is still that
        // colour.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the colour survives encoding; the quality value of 100 does not
        // change the result.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
