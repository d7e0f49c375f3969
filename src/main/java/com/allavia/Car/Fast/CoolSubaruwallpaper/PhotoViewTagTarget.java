/*
 * Image cache callback that puts a loaded bitmap into a PhotoView only while the view still exists
 * and its tag still names the expected image. This keeps a view reused for another image from
 * being overwritten by a late result.
 */
package com.allavia.Car.Fast.CoolSubaruwallpaper;

import android.graphics.drawable.BitmapDrawable;

import com.github.chrisbanes.photoview.PhotoView;

import java.lang.ref.SoftReference;

public final class PhotoViewTagTarget implements ImageCache.BitmapCallback {

    /**
     * The reference is soft, so a pending load does not keep the view from being collected.
     */
    private final SoftReference<PhotoView> viewRef;
    private final String expectedTag;

    public PhotoViewTagTarget(final PhotoView photoView, final String expectedTag) {
        this.viewRef = new SoftReference<>(photoView);
        this.expectedTag = expectedTag;
    }

    @Override
    public final void onBitmapLoaded(final BitmapDrawable bitmapDrawable) {
        final PhotoView photoView = this.viewRef.get();
        if (photoView != null) {
            final Object tag = photoView.getTag();
            if (tag instanceof String) {
                final String tagString = (String) tag;
                // Case is ignored, so a tag "A.JPG" matches an expected "a.jpg". A null or
                // non-String tag never matches, and clearing the tag below makes later callbacks
                // for it do nothing.
                final boolean tagMatches = tagString.equalsIgnoreCase(this.expectedTag);
                if (tagMatches) {
                    // set the drawable
                    photoView.setImageDrawable(bitmapDrawable);
                    // reset the tag so we don't try to do this again
                    photoView.setTag(null);
                }
            }
        }
    }

}
