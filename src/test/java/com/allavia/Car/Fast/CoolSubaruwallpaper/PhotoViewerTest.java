/*
 * Robolectric tests for the photo viewer activity. Each test starts it through `open`, optionally
 * with an "index_position" extra. The tests then reach into its `pager` and `pagerAdapter` fields
 * to read the page views the adapter has loaded. They cover the starting page, the title and
 * caption texts, the background-loaded photo, the swapped theme and swiping. They also cover the
 * captions toggle surviving recreation and the long-press menu of the photo.
 */
package com.allavia.Car.Fast.CoolSubaruwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;

/** The photo viewer: paging, captions, and the long-press menu. */
@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {

    /**
     * `setup()` runs create, start, resume and visible, so the pager has built its first pages
     * before any test reads them.
     */
    private static ActivityController<Gallery192285_Content> open(Intent intent) {
        return Robolectric.buildActivity(Gallery192285_Content.class, intent).setup();
    }

    private static View page(Gallery192285_Content activity, int position) {
        // Only pages the pager has loaded have a fragment here. The tests read the neighbours of
        // the current page, so they rely on adjacent pages staying loaded.
        return activity.pagerAdapter.getVisiblePhotoFragment(position).getView();
    }

    private static int captionVisibility(Gallery192285_Content activity, int position) {
        return page(activity, position).findViewById(R.id.caption_panel).getVisibility();
    }

    @Test
    public void opensAtTheGivenPhotoWithItsTitleAndCaption() throws Exception {
        // The extra is a zero-based index into the same string arrays the test reads, so 2 selects
        // `titles[2]` and `captions[2]`.
        Gallery192285_Content activity = open(new Intent().putExtra("index_position", 2)).get();

        assertEquals(2, activity.pager.getCurrentItem());
        View page = page(activity, 2);
        String[] titles = activity.getResources().getStringArray(R.array.Gallery192285_photo_titles);
        String[] captions = activity.getResources().getStringArray(R.array.Gallery192285_photo_captions);
        assertEquals(titles[2], ((TextView) page.findViewById(R.id.photo_title)).getText().toString());
        assertEquals(captions[2], ((TextView) page.findViewById(R.id.photo_caption)).getText().toString());
        ImageView photo = page.findViewById(R.id.photo);
        // The photo is decoded off the main thread and set by posted work. Polling the looper here
        // waits up to 200 × 25 ms before failing.
        TestSupport.idleUntil(() -> photo.getDrawable() != null);

        // the manifest's unpinned theme is swapped for the pinned one
        assertEquals(R.style.DetailOverrides_PinnedNoImage, (int) shadowOf(activity).callGetThemeResId());
    }

    @Test
    public void opensAtTheFirstPhotoWithoutTheExtraAndSwipesThroughAll() {
        // With no extra the viewer falls back to the first page.
        Gallery192285_Content activity = open(new Intent()).get();
        assertEquals(0, activity.pager.getCurrentItem());

        int count = activity.pagerAdapter.getCount();
        // Starting at 1 skips the page already shown. Idling after each switch lets the pager
        // create the new page's fragment before it is checked.
        for (int i = 1; i < count; i++) {
            activity.pager.setCurrentItem(i);
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(activity.pagerAdapter.getVisiblePhotoFragment(i));
        }
        assertEquals(count - 1, activity.pager.getCurrentItem());
    }

    @Test
    public void captionsToggleAndSurviveRecreation() {
        ActivityController<Gallery192285_Content> controller = open(new Intent().putExtra("index_position", 1));
        Gallery192285_Content activity = controller.get();
        assertEquals(View.VISIBLE, captionVisibility(activity, 1));

        // The options-menu click is dispatched as if the user chose the captions item.
        shadowOf(activity).clickMenuItem(R.id.captions);
        // the current page fades out, the other loaded pages hide at once
        assertEquals(View.GONE, captionVisibility(activity, 0));
        // The current page is still fading, so it reports an animation rather than `GONE`. One
        // second of looper time lets the fade end.
        assertNotNull(page(activity, 1).findViewById(R.id.caption_panel).getAnimation());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, captionVisibility(activity, 1));

        // `recreate` destroys and rebuilds the activity. Both the page index and the
        // hidden-captions state must come back through saved state.
        controller.recreate();
        Gallery192285_Content recreated = controller.get();
        assertEquals(1, recreated.pager.getCurrentItem());
        assertEquals(View.GONE, captionVisibility(recreated, 1));

        // Toggling again shows captions on the current page and on page 2, which was loaded after
        // recreation.
        shadowOf(recreated).clickMenuItem(R.id.captions);
        assertEquals(View.VISIBLE, captionVisibility(recreated, 1));
        assertEquals(View.VISIBLE, captionVisibility(recreated, 2));
    }

    @Test
    public void longPressOnThePhotoOffersWallpaperAndShare() {
        Gallery192285_Content activity = open(new Intent()).get();

        View photo = page(activity, 0).findViewById(R.id.photo);

        // The list is compared in order, so wallpaper must come before share.
        assertEquals(Arrays.asList(activity.getString(R.string.photo_context_menu_wallpaper),
                activity.getString(R.string.photo_context_menu_share)),
                TestSupport.titles(TestSupport.longPress(photo)));
    }
}
