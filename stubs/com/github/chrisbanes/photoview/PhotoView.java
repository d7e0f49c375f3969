/*
 * Stand-in for com.github.chrisbanes.photoview.PhotoView (served only from JitPack, not here): a
 * plain ImageView with the two view constructors, without the library's zoom gestures.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
