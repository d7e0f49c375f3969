/*
 * A ViewPager for the photo viewer; the constructor taking an AttributeSet lets the layout
 * inflater create it from XML.
 */
package com.allavia.Car.Fast.CoolSubaruwallpaper;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The photo viewer's pager, inflated from photo_main.
 */
public class PhotoViewPager extends ViewPager {

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
