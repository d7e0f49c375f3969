/*
 * Tests for the app's own widgets and helpers. `AspectRatioImageView` is built from attribute sets
 * and measured with exact bounds, both alone and under an ancestor it must stay within.
 * `ColumnGridLayoutManager` is laid out at a set width and screen size to check the column count
 * it picks. The grid screen is checked for spacing, padding and for dropping its adapter on
 * destroy. `MenuIconTinter` is checked by drawing the tinted icon into real pixels.
 */
package com.allavia.Car.Fast.CoolSubaruwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

/** The widgets and helpers the layouts and screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    /**
     * A `ShapeDrawable` with a set intrinsic size gives the view a known aspect ratio, for example
     * 200x100 is 2:1.
     */
    private static ShapeDrawable drawable(int width, int height) {
        ShapeDrawable drawable = new ShapeDrawable();
        drawable.setIntrinsicWidth(width);
        drawable.setIntrinsicHeight(height);
        return drawable;
    }

    private static AspectRatioImageView aspectView(Activity activity, String fit, String widthRatio,
                                                   String heightRatio) {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.aspectFit, fit)
                .addAttribute(R.attr.referenceView, "@id/share")
                .addAttribute(R.attr.widthRatio, widthRatio)
                .addAttribute(R.attr.heightRatio, heightRatio)
                .build();
        return new AspectRatioImageView(activity, attrs);
    }

    /**
     * Both dimensions are `EXACTLY`, so any size other than the bounds comes from the view's own
     * aspect logic.
     */
    private static int[] measure(AspectRatioImageView view, Drawable drawable, int width, int height) {
        view.setImageDrawable(drawable);
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        return new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
    }

    @Test
    public void aspectRatioImageViewFollowsTheDrawableAspect() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // fit width: the height follows, 300 wide for a 200x100 drawable gives 150
        assertEquals(150, measure(aspectView(activity, "width", "1", "1"), drawable(200, 100), 300, 400)[1]);
        // fit height: the width follows, 300 high for a 100x200 drawable gives 150
        assertEquals(150, measure(aspectView(activity, "height", "1", "1"), drawable(100, 200), 400, 300)[0]);
        // both: scaled uniformly into the bounds
        int[] both = measure(aspectView(activity, "width|height", "1", "1"), drawable(200, 100), 400, 400);
        // A 200x100 drawable in 400x400 bounds is scaled by the smaller factor: min(400/200,
        // 400/100) = 2, giving 400x200.
        assertEquals(400, both[0]);
        assertEquals(200, both[1]);
        // no intrinsic size: measured as a plain ImageView
        assertEquals(400, measure(aspectView(activity, "width", "1", "1"), new ColorDrawable(), 300, 400)[1]);
    }

    @Test
    public void aspectRatioImageViewIsCappedByItsScaledReferenceAncestor() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The reference is neither attached nor laid out. The only 200x200 it has is its layout
        // params, and `inner` sits between it and the view.
        FrameLayout reference = new FrameLayout(activity);
        reference.setId(R.id.share);
        reference.setLayoutParams(new FrameLayout.LayoutParams(200, 200));
        FrameLayout inner = new FrameLayout(activity);
        reference.addView(inner);
        AspectRatioImageView view = aspectView(activity, "width|height", "0.5", "0.5");
        inner.addView(view);

        // the 400x400 bounds are capped at half the ancestor's 200x200
        int[] size = measure(view, drawable(200, 100), 400, 400);
        // The cap is 200 × 0.5 = 100 each way, and min(100/200, 100/100) = 0.5 scales the drawable
        // to 100x50.
        assertEquals(100, size[0]);
        assertEquals(50, size[1]);

        // with no ancestor of that id the walk stops at the window's root and nothing is capped
        AspectRatioImageView unreferenced = aspectView(activity, "width|height", "0.5", "0.5");
        // As content view its ancestors are the window's own frames, none of which has id share.
        activity.setContentView(unreferenced);
        assertEquals(400, measure(unreferenced, drawable(200, 100), 400, 400)[0]);
    }

    private static ColumnGridLayoutManager gridOfWidth(Activity activity, int width) {
        // Built with a base count of 2 columns. The recycler is given a fixed 500-pixel height and
        // the width under test.
        ColumnGridLayoutManager manager = new ColumnGridLayoutManager(activity, 2);
        RecyclerView recycler = new RecyclerView(activity);
        recycler.setLayoutManager(manager);
        FrameLayout root = new FrameLayout(activity);
        root.addView(recycler, new FrameLayout.LayoutParams(width, 500));
        activity.setContentView(root);
        // attached before layout, so the count is worked out once the width is known
        shadowOf(Looper.getMainLooper()).idle();
        return manager;
    }

    @Test
    @Config(qualifiers = "w1000dp-h800dp-mdpi")
    public void columnGridPicksTheColumnWidthNearestTheTargetOnWideScreens() {
        // At mdpi one dp is one pixel, so the qualifier's 1000dp width is what the column target
        // is derived from.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // target 1000 / 2 = 500: 1600 wide gives 3 columns of 533
        assertEquals(3, gridOfWidth(activity, 1600).getSpanCount());
    }

    @Test
    @Config(qualifiers = "w400dp-h800dp-mdpi")
    public void columnGridKeepsTheBaseCountOnNarrowScreens() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // On a 400dp-wide screen the base count of 2 is kept even though the grid itself is 1600
        // pixels wide.
        assertEquals(2, gridOfWidth(activity, 1600).getSpanCount());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void gridSpacingIsHalfTheDpSpacingOnEachSideAndTheAdapterGoesOnDetach() {
        // The gallery activity is taken through `setup()` so the grid has laid out its first cell.
        ActivityController<Gallery192285> controller = Robolectric.buildActivity(Gallery192285.class).setup();
        RecyclerView grid = controller.get().findViewById(R.id.recycler);
        View cell = grid.getChildAt(0);

        // 4dp spacing: 2dp a side, 4 pixels at xhdpi
        assertEquals(4, grid.getPaddingLeft());
        // The decoration adds the same 4 pixels on the left and at the bottom of each cell.
        // Together with the grid's 4-pixel padding, the edges match the gaps between cells.
        assertEquals(4, grid.getLayoutManager().getLeftDecorationWidth(cell));
        assertEquals(4, grid.getLayoutManager().getBottomDecorationHeight(cell));
        // With clipping off, cells are drawn into the padding as they scroll instead of being cut
        // at it.
        assertFalse(grid.getClipToPadding());

        // Destroying the activity must detach the adapter from the grid.
        controller.pause().stop().destroy();
        assertNull(grid.getAdapter());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void menuIconTinterTintsTheItemsIcon() {
        RoboMenuItem item = new RoboMenuItem(R.id.share);
        ColorDrawable icon = new ColorDrawable(Color.WHITE);
        icon.setBounds(0, 0, 4, 4);
        item.setIcon(icon);

        MenuIconTinter.tintMenuIcon(item, Color.RED);

        Bitmap drawn = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // The icon is read back from the item, so the check also covers a tinter that replaces the
        // drawable rather than tinting it in place.
        Drawable tinted = item.getIcon();
        tinted.setBounds(0, 0, 4, 4);
        tinted.draw(new Canvas(drawn));
        // A white icon that reads back as exactly red shows the tint replaced the colour rather
        // than blending with it.
        assertEquals(Color.RED, drawn.getPixel(1, 1));
    }
}
