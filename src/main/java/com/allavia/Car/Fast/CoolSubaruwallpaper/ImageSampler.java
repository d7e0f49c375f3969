package com.allavia.Car.Fast.CoolSubaruwallpaper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an image from a stream and downsamples it to specified dimensions, if needed. This saves
 * memory and speeds things up in some cases.
 */
public final class ImageSampler {
    /**
     * Zero means unset. The getters then fall back to 2048.
     */
    static int maxWidth = 0;
    static int maxHeight = 0;

    public static int getMaxWidth() {
        return maxWidth > 0 ? maxWidth : 2048;
    }

    public static int getMaxHeight() {
        return maxHeight > 0 ? maxHeight : 2048;
    }

    /**
     * True only when both limits are set. A single limit still applies in calculateInSampleSize
     * through its getter.
     */
    public static boolean hasLimits() {
        return maxWidth > 0 && maxHeight > 0;
    }

    /**
     * Calculate an inSampleSize for use in a {@link BitmapFactory.Options} object when decoding
     * bitmaps using the decode* methods from {@link BitmapFactory}. The requested width and height
     * are first limited to the global maximums, then inSampleSize is doubled until the decoded
     * bitmap fits within them. The result is always a power of 2.
     *
     * @param options   An options object with out* params already populated (run through a decode
     *                  * method with inJustDecodeBounds==true
     * @param reqWidth  The requested width of the resulting bitmap
     * @param reqHeight The requested height of the resulting bitmap
     * @return The value to be used for inSampleSize
     */
    private static int calculateInSampleSize(BitmapFactory.Options options,
                                             int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Limit the dimensions to globally set limits
        final int maxWidth = ImageSampler.getMaxWidth();
        final int maxHeight = ImageSampler.getMaxHeight();
        reqWidth = (reqWidth > maxWidth) ? maxWidth : reqWidth;
        reqHeight = (reqHeight > maxHeight) ? maxHeight : reqHeight;

        // Integer division. For example, 4000x3000 requested at 1000x1000 tries 1, then 2
        // (2000x1500), then 4 (1000x750), and returns 4.
        if (height > reqHeight || width > reqWidth) {
            while ((height / inSampleSize) > reqHeight
                    || (width / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    public static Bitmap decodeSampledBitmap(InputStream in,
                                             int reqWidth, int reqHeight) {

        // The first pass only reads the bounds into options and returns no bitmap.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth,
                reqHeight);

        // The second decode needs the stream back at the image header. If reset fails, the
        // exception is ignored and decoding continues from the current position.
        options.inJustDecodeBounds = false;
        try {
            in.reset();
        } catch (final IOException e) {
            // intentional no-op
        }
        return BitmapFactory.decodeStream(in, null, options);
    }
}
