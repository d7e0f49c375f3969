package com.allavia.Car.Fast.CoolSubaruwallpaper;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spaces items evenly. Each item gets half the spacing on every side, and the list gets the same
 * half as padding, so edges match the gaps between items.
 */
public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing = 0;

    public ItemSpacingDecoration(final Context context, final float scaledPixelSpacing) {
        // half the spacing on each side, so neighbouring items add up to the full spacing
        this.spacing = DisplayUtils.dpToPx(context, scaledPixelSpacing / 2);
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view,
                                     RecyclerView parent, RecyclerView.State state) {
        // The check stops the padding from being set again for every item.
        if (parent.getPaddingLeft() != this.spacing) {
            // add padding so items don't go over the edges
            parent.setPadding(this.spacing, this.spacing, this.spacing, this.spacing);
            // Lets items scroll through the padding instead of being clipped at it.
            parent.setClipToPadding(false);
        }

        // item top
        outRect.top = this.spacing;
        // item bottom
        outRect.bottom = this.spacing;
        // item left
        outRect.left = this.spacing;
        // item right
        outRect.right = this.spacing;
    }

}
