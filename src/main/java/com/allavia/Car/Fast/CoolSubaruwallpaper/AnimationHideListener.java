/*
 * Hides a view once its animation ends by setting it to GONE. Start and repeat events are ignored.
 */
package com.allavia.Car.Fast.CoolSubaruwallpaper;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class AnimationHideListener implements Animation.AnimationListener {

    /**
     * The reference is weak so a pending animation does not keep the view alive. If the view has
     * been collected, the end event does nothing.
     */
    final WeakReference<View> viewRef;
    final int endVisibility;

    public AnimationHideListener(final View view) {
        this.viewRef = new WeakReference<>(view);
        this.endVisibility = View.GONE;
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        final View view = this.viewRef.get();
        if (view != null) {
            view.setVisibility(this.endVisibility);
        }
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {
        // no-op
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
        // no-op
    }
}
