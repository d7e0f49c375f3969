/*
 * Robolectric tests of the launcher grid. They build the real activity and check its title, its
 * saved index and its promotion flag. They check that the grid binds one laid-out cell per photo
 * file, then tap a cell and inspect the intent it starts. The first test builds a second activity
 * in the same process, after saving an index, to see what it picks up from the first one and from
 * preferences.
 */
package com.allavia.Car.Fast.CoolSubaruwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The launcher screen: the photo grid and a tap that opens the viewer. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /**
     * Indexes laid-out children, so it holds only while every photo's cell is attached, which the
     * child count check confirms.
     */
    private static ImageView thumbnail(RecyclerView grid, int position) {
        return grid.getChildAt(position).findViewById(R.id.thumbnail);
    }

    @Test
    public void gridShowsEveryPhotoWithItsThumbnail() throws Exception {
        Gallery192285 activity = Robolectric.buildActivity(Gallery192285.class).setup().get();
        assertEquals(activity.getString(R.string.Gallery192285_activity_title), activity.getTitle());
        assertEquals(-1, activity.savedIndex);
        assertFalse(activity.isPromoEnabled());

        RecyclerView grid = activity.findViewById(R.id.recycler);
        int photos = activity.getResources().getStringArray(R.array.Gallery192285_photo_index_files).length;
        assertEquals(photos, grid.getAdapter().getItemCount());
        assertEquals(photos, grid.getChildCount());
        // Thumbnails arrive asynchronously, so the test idles until the last cell has a drawable
        // instead of asserting at once.
        TestSupport.idleUntil(() -> thumbnail(grid, photos - 1).getDrawable() != null);
        ImageView last = thumbnail(grid, photos - 1);
        // The bitmap width checks the size the thumbnail was decoded at, not just that some
        // drawable arrived.
        assertEquals(480, ((BitmapDrawable) last.getDrawable()).getBitmap().getWidth());
        // As with the viewer's photo, a cleared tag marks the view as no longer waiting for a
        // file.
        assertNull(last.getTag());
        // the disabled banner helper shows no ad, so its layout is hidden
        assertEquals(View.GONE, activity.findViewById(R.id.contentAdLayout).getVisibility());

        // a second grid finds the thumbnails cached and binds them at once, and reads the saved index
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putInt(MenuActions.SAVED_INDEX_KEY, 2).commit();
        // Built after the commit, so its setup reads index 2; built in the same process, so it
        // sees the first activity's process-wide state.
        Gallery192285 again = Robolectric.buildActivity(Gallery192285.class).setup().get();
        RecyclerView secondGrid = again.findViewById(R.id.recycler);
        // No idling here: the drawable must already be bound when setup returns.
        assertNotNull(thumbnail(secondGrid, photos - 1).getDrawable());
        assertNull(thumbnail(secondGrid, photos - 1).getTag());
        assertEquals(2, again.savedIndex);
    }

    @Test
    public void tapOnSecondCellOpensTheViewerAtIt() {
        Gallery192285 activity = Robolectric.buildActivity(Gallery192285.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler);

        // Clicking the cell's root view goes through the cell's click handler for position 1.
        grid.getChildAt(1).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery192285_Content.class.getName(), started.getComponent().getClassName());
        // A default of -1 makes a missing extra fail the check rather than pass it.
        assertEquals(1, started.getIntExtra("index_position", -1));
        // Tested by mask, since other flags may be set as well.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
