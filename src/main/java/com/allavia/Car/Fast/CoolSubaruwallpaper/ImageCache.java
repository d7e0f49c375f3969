package com.allavia.Car.Fast.CoolSubaruwallpaper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's image cache. A cached drawable comes back at once; otherwise the asset is decoded in
 * the background, cached, and handed to the callback on the main thread.
 */
public final class ImageCache {

    public interface BitmapCallback {
        void onBitmapLoaded(BitmapDrawable bitmapDrawable);
    }

    /**
     * One cache per process, built from the first context passed; contexts passed later are
     * ignored.
     */
    private static ImageCache instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single background thread, so decodes run one at a time in the order requested.
     */
    private final ExecutorService decoder = Executors.newSingleThreadExecutor();
    private final LruCache<String, BitmapDrawable> cache;

    private ImageCache(final Context context) {
        this.context = context.getApplicationContext();
        // an eighth of the memory the app may use, counted in kilobytes
        final int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        this.cache = new LruCache<String, BitmapDrawable>(cacheSize) {
            @Override
            protected int sizeOf(final String key, final BitmapDrawable drawable) {
                // Counted in kilobytes to match the limit: a 1080x1920 ARGB_8888 bitmap is 8294400
                // bytes, 8100 KB.
                return drawable.getBitmap().getByteCount() / 1024;
            }
        };
    }

    /**
     * Synchronized so two threads asking at once cannot build two caches.
     */
    public static synchronized ImageCache getInstance(final Context context) {
        if (instance == null) {
            instance = new ImageCache(context);
        }
        return instance;
    }

    /**
     * Returns the cached drawable for the asset, or null after starting its decode; the callback
     * then gets the drawable on the main thread.
     */
    public BitmapDrawable getDrawable(final String assetPath, final BitmapCallback callback) {
        // Two calls for an uncached path before the first decode ends each queue a decode; the
        // later put replaces the earlier drawable.
        final BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) {
            return cached;
        }
        decoder.execute(new Runnable() {
            @Override
            public void run() {
                final BitmapDrawable drawable = decode(assetPath);
                // A failed decode is neither cached nor reported, so the callback is never called
                // for it.
                if (drawable != null) {
                    cache.put(assetPath, drawable);
                    // Posted to the main thread so the callback may touch views.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onBitmapLoaded(drawable);
                        }
                    });
                }
            }
        });
        return null;
    }

    /**
     * Null when the asset cannot be opened or read or the sampler returns no bitmap; the stream is
     * closed in every case.
     */
    private BitmapDrawable decode(final String assetPath) {
        final Resources resources = context.getResources();
        InputStream in = null;
        try {
            in = new BufferedInputStream(resources.getAssets().open(assetPath));
            // the sampler reads the bounds, then resets to the start to decode the pixels
            in.mark(Integer.MAX_VALUE);
            // The read limit is unbounded, so the reset works however many header bytes the bounds
            // pass reads.
            final Bitmap bitmap = ImageSampler.decodeSampledBitmap(in, ImageSampler.getMaxWidth(),
                    ImageSampler.getMaxHeight());
            return bitmap != null ? new BitmapDrawable(resources, bitmap) : null;
        } catch (IOException e) {
            return null;
        } finally {
            try {
                if (in != null)
                    in.close();
            } catch (IOException e) {
                // nothing left to release
            }
        }
    }
}
