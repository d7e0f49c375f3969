/*
 * Measures an ImageView so it keeps its drawable's aspect ratio along the axes chosen by a flag
 * attribute, optionally first capping the available size by a scaled ancestor's size. The
 * constructor reads all settings once into final fields. onMeasure then derives the content box
 * from the incoming specs, shrinks it against the ancestor whose id matches referenceViewId, and
 * turns it into EXACTLY specs for ImageView's own measuring. With no drawable, a non-positive
 * intrinsic size or neither flag set, the incoming specs pass through unchanged.
 */
package com.allavia.Car.Fast.CoolSubaruwallpaper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {

    private final boolean fixWidth;
    private final boolean fixHeight;
    private final int referenceViewId;
    private final double widthRatio;
    private final double heightRatio;

    public AspectRatioImageView(Context context, AttributeSet attributeSet)
    {
        this(context, attributeSet, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attributeSet, int defStyleAttr)
    {
        super(context, attributeSet, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.AspectRatioImageView, defStyleAttr, 0);

        // Index 0 is a bit flag: 1 fixes width, 2 fixes height and 3 fixes both; a missing
        // attribute reads as 0 and fixes neither.
        this.fixWidth = (typedArray.getInt(0, 0) & 1) == 1;
        this.fixHeight = (typedArray.getInt(0, 0) & 2) == 2;
        // -1 marks no reference ancestor, and onMeasure then skips the ancestor walk.
        this.referenceViewId = typedArray.getResourceId(2, -1);
        // Ratios default to 1.0, and when both are 1.0 the ancestor limit is not applied even if
        // an id is given.
        this.widthRatio = typedArray.getFloat(3, 1.0F);
        this.heightRatio = typedArray.getFloat(1, 1.0F);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int horizontalPadding = this.getPaddingLeft() + this.getPaddingRight();
        int verticalPadding = this.getPaddingTop() + this.getPaddingBottom();
        // Sizes are taken from the specs whatever their mode and exclude padding, so the math
        // below works on the content box; padding is added back when new specs are built.
        double finalWidth = widthSize - horizontalPadding;
        double finalHeight = heightSize - verticalPadding;

        if (this.referenceViewId != -1 && (this.widthRatio != 1.0D || this.heightRatio != 1.0D))
        {
            // Walk up the parents to the reference view and limit the size by its scaled dimensions;
            // the walk ends at the window's root, whose parent is not a View
            for (ViewParent parent = this.getParent(); parent instanceof View; parent = parent.getParent())
            {
                View view = (View) parent;
                if (view.getId() == this.referenceViewId)
                {
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    if (layoutParams != null)
                    {
                        double maxWidth;

                        // An explicit positive layout width is used directly. MATCH_PARENT and
                        // WRAP_CONTENT are negative, so they fall back to the ancestor's latest
                        // measured width. Example: measured width 1000, widthRatio 0.5 and padding
                        // 20 give maxWidth 480, so a spec of 900 (content 880) is cut to 480.
                        if (layoutParams.width > 0)
                        {
                            maxWidth = layoutParams.width * this.widthRatio - horizontalPadding;
                        }
                        else
                        {
                            maxWidth = view.getMeasuredWidth() * this.widthRatio - horizontalPadding;
                        }

                        double maxHeight;

                        if (layoutParams.height > 0)
                        {
                            maxHeight = layoutParams.height * this.heightRatio - verticalPadding;
                        }
                        else
                        {
                            maxHeight = view.getMeasuredHeight() * this.heightRatio - verticalPadding;
                        }

                        // A non-positive limit, such as one from an ancestor not yet measured, is
                        // ignored. A limit only ever shrinks the content size.
                        if (maxWidth > 0.0D && finalWidth > maxWidth)
                        {
                            finalWidth = maxWidth;
                        }

                        if (maxHeight > 0.0D && finalHeight > maxHeight)
                        {
                            finalHeight = maxHeight;
                        }
                    }
                    break;
                }
            }
        }

        Drawable drawable = this.getDrawable();

        if (drawable != null)
        {
            if (this.fixWidth && this.fixHeight)
            {
                double drawableIntrinsicWidth = drawable.getIntrinsicWidth();
                double drawableIntrinsicHeight = drawable.getIntrinsicHeight();

                if (drawableIntrinsicWidth > 0.0D && drawableIntrinsicHeight > 0.0D)
                {
                    // One scale factor, the smaller of the two axis ratios, is applied to both
                    // dimensions so the drawable fits inside the box. Example: intrinsic 400x200
                    // in a 300x300 box gives factors 0.75 and 1.5, so 0.75 yields 300x150.
                    double newFinalWidth = drawableIntrinsicWidth * Math.min(Math.abs(finalWidth / drawableIntrinsicWidth), Math.abs(finalHeight / drawableIntrinsicHeight));
                    double newFinalHeight = drawableIntrinsicHeight * Math.min(Math.abs(finalWidth / drawableIntrinsicWidth), Math.abs(finalHeight / drawableIntrinsicHeight));

                    // Adding 0.5 before the int cast rounds to the nearest pixel.
                    super.onMeasure(MeasureSpec.makeMeasureSpec((int) (newFinalWidth + 0.5D) + horizontalPadding, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec((int) (newFinalHeight + 0.5D) + verticalPadding, MeasureSpec.EXACTLY));
                }
                else
                {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            }
            else if (this.fixWidth)
            {
                double drawableIntrinsicWidth = drawable.getIntrinsicWidth();

                if (drawableIntrinsicWidth > 0.0D)
                {
                    double drawableIntrinsicHeight = drawable.getIntrinsicHeight();
                    // Height follows the content width at the drawable's ratio, and the width spec
                    // is kept. A 400x200 drawable with content width 300 gives height 150 plus
                    // vertical padding.
                    double aspectHeight = finalWidth * drawableIntrinsicHeight / drawableIntrinsicWidth;
                    super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (aspectHeight + 0.5D) + verticalPadding, MeasureSpec.EXACTLY));
                }
                else
                {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            }
            else if (this.fixHeight)
            {
                double drawableIntrinsicHeight = drawable.getIntrinsicHeight();

                if (drawableIntrinsicHeight > 0.0D)
                {
                    double drawableIntrinsicWidth = drawable.getIntrinsicWidth();
                    // Mirror of the fixed-width case: width is derived from the content height,
                    // and the height spec is kept.
                    double aspectWidth = finalHeight * drawableIntrinsicWidth / drawableIntrinsicHeight;
                    super.onMeasure(MeasureSpec.makeMeasureSpec((int) (aspectWidth + 0.5D) + horizontalPadding, MeasureSpec.EXACTLY), heightMeasureSpec);
                }
                else
                {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            }
            else
            {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
        else
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
