/*
 * Makes blurred and downsampled bitmaps. blurBitmap shrinks the image to a fifth of its size, runs
 * RenderScript's intrinsic blur over it and returns the small result. The decodeSampled overloads
 * decode a stream or a byte array at half width and height.
 */
package com.obralio.freemusic.video.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class BitmapHelper {

    public static Bitmap blurBitmap(Context context, Bitmap origin) {
        if (origin == null) {
            return null;
        }
        final float BITMAP_SCALE = 0.2f;

        // For example, 1000x600 becomes 200x120. A side shorter than 3 pixels rounds to 0, which
        // createScaledBitmap rejects with an exception.
        int width = Math.round(origin.getWidth() * BITMAP_SCALE);
        int height = Math.round(origin.getHeight() * BITMAP_SCALE);

        origin = Bitmap.createScaledBitmap(origin, width, height, false);
        // The copy serves as the output buffer; the blurred result is returned at the reduced
        // size, not scaled back up.
        Bitmap blurredBitmap = Bitmap.createBitmap(origin);

        RenderScript renderScript = RenderScript.create(context);

        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        Allocation input = Allocation.createFromBitmap(renderScript, origin);
        Allocation output = Allocation.createFromBitmap(renderScript, blurredBitmap);

        // 25 is the largest radius ScriptIntrinsicBlur accepts.
        blurScript.setRadius(25f);
        blurScript.setInput(input);
        blurScript.forEach(output);

        output.copyTo(blurredBitmap);
        // Frees the native resources made for this call.
        input.destroy();
        output.destroy();
        blurScript.destroy();
        renderScript.destroy();

        return blurredBitmap;
    }

    public static Bitmap decodeSampled(InputStream is) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // For example, 800x600 decodes to 400x300, about a quarter of the memory. decodeStream
        // returns null when the data cannot be decoded.
        options.inSampleSize = 2;
        return BitmapFactory.decodeStream(is, null, options);
    }

    public static Bitmap decodeSampled(byte[] data) {
        return decodeSampled(new ByteArrayInputStream(data));
    }
}
