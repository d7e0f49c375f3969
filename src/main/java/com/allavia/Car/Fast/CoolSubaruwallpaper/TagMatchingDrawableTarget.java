/*
 * Image cache callback that puts a loaded bitmap into an ImageView only while the view still
 * exists and its tag still names the expected image. This keeps a view reused for another image
 * from being overwritten by a late result.
 */
package com.allavia.Car.Fast.CoolSubaruwallpaper;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public final class TagMatchingDrawableTarget implements ImageCache.BitmapCallback {

    /**
     * The reference is soft, so a pending load does not keep the view from being collected.
     */
    private final SoftReference<ImageView> imageRef;
    private final String expectedTag;

    public TagMatchingDrawableTarget(final ImageView imageView, final String expectedTag) {
        this.imageRef = new SoftReference<>(imageView);
        this.expectedTag = expectedTag;
    }

    @Override
    public final void onBitmapLoaded(final BitmapDrawable bitmapDrawable) {
        final ImageView imageView = this.imageRef.get();
        if (imageView != null) {
            final Object tag = imageView.getTag();
            if (tag instanceof String) {
                final String tagString = (String) tag;
                // Case is ignored, so a tag "A.JPG" matches an expected "a.jpg". A null or
                // non-String tag never matches, and clearing the tag below makes later callbacks
                // for it do nothing.
                final boolean tagMatches = tagString.equalsIgnoreCase(this.expectedTag);
                if (tagMatches) {
                    // set the drawable
                    imageView.setImageDrawable(bitmapDrawable);
                    // reset the tag so we don't try to do this again
                    imageView.setTag(null);
                }
            }
        }
    }

}
