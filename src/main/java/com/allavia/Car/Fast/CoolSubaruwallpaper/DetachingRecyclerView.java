/*
 * RecyclerView that drops its adapter when removed from the window. swapAdapter with null and true
 * removes and recycles the current item views, so after detaching this view no longer references
 * the adapter.
 */
package com.allavia.Car.Fast.CoolSubaruwallpaper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DetachingRecyclerView extends RecyclerView {
    public DetachingRecyclerView(Context context) {
        super(context);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.swapAdapter(null, true);
    }
}
