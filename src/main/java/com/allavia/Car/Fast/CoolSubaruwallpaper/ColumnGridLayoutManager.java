/*
 * Grid layout manager that, once attached, may replace its span count with one whose column width
 * best matches a target taken from the screen's available width. computeSpanCount needs the
 * attached RecyclerView's width. While that width is still 0, it returns the given count and
 * registers a one-shot global-layout listener that recomputes after layout. setSpanCount is
 * overridden so the spanCount field always holds the last count set, which becomes the base for
 * the next computation.
 */
package com.allavia.Car.Fast.CoolSubaruwallpaper;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {
    /**
     * Weak, so the manager does not keep a detached RecyclerView alive; it is cleared on detach.
     */
    protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<>(null);
    protected int spanCount;

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    protected final int computeSpanCount(int baseSpanCount) {
        RecyclerView recyclerView = this.recyclerViewRef.get();
        if(recyclerView == null) {
            return baseSpanCount;
        } else if(recyclerView.getWidth() == 0) {
            ViewTreeObserver observer = recyclerView.getViewTreeObserver();
            SpanCountUpdater updater = new SpanCountUpdater(recyclerView);
            observer.addOnGlobalLayoutListener(updater);
            return baseSpanCount;
        } else {
            Context context = recyclerView.getContext();
            // When ScreenUtils turns adaptive columns off, the base count is kept as is.
            if(!ScreenUtils.useAdaptiveColumns(context)) {
                return baseSpanCount;
            } else {
                int width = recyclerView.getWidth();
                int targetColumnWidth = ScreenUtils.getAvailableWidth(context) / baseSpanCount;
                int bestDifference = Integer.MAX_VALUE;
                int bestSpanCount = baseSpanCount;
                int previousDifference = Integer.MAX_VALUE;

                // Pick the span count whose column width is closest to the target width
                for(int step = 0; step < 9; ++step) {
                    int candidate = baseSpanCount + step;
                    int difference = Math.abs(width / candidate - targetColumnWidth);
                    if(difference < bestDifference) {
                        bestSpanCount = candidate;
                        bestDifference = difference;
                    } else if(difference > previousDifference) {
                        return bestSpanCount;
                    }
                    previousDifference = difference;
                }

                return bestSpanCount;
            }
        }
    }

    @Override
    public void onAttachedToWindow(RecyclerView recyclerView) {
        super.onAttachedToWindow(recyclerView);
        this.recyclerViewRef = new WeakReference<>(recyclerView);
        // Uses the stored count as base, so reattaching starts from the count last set, not the
        // constructor's.
        this.setSpanCount(this.computeSpanCount(this.spanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView recyclerView, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(recyclerView, recycler);
        this.recyclerViewRef = new WeakReference<>(null);
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        this.spanCount = spanCount;
    }

    protected final class SpanCountUpdater implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public SpanCountUpdater(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public final void onGlobalLayout() {
            if(Build.VERSION.SDK_INT < 16) {
                // The listener removes itself before recomputing so it runs once. The older
                // removal method is used below API 16, where the newer name does not exist.
                this.recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                this.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

            ((GridLayoutManager)this.recyclerView.getLayoutManager()).setSpanCount(ColumnGridLayoutManager.this.computeSpanCount(ColumnGridLayoutManager.this.spanCount));
        }
    }
}
