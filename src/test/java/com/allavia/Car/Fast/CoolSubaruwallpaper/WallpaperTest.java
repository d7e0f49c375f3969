/*
 * Tests for setting a photo as wallpaper from the grid and from the viewer. With storage
 * permission, the photo is copied into a folder under the public Pictures directory. An
 * `ACTION_ATTACH_DATA` chooser then opens on a media-store URI with read and write grants. A
 * second save gets "wallpaper1.jpg" rather than overwriting "wallpaper.jpg". Without permission
 * the activity requests it with code 2, shows a rationale first when one is asked for, and writes
 * and starts nothing if refused. A grant delivered later completes the pending save. The other two
 * tests check the fallback to the system picker and a device where setting wallpaper is disabled.
 */
package com.allavia.Car.Fast.CoolSubaruwallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.util.Collections;

/** Setting a photo as wallpaper, from the grid's long-press menu and from the viewer's menus. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Saved copies are expected under Pictures in the app's own subfolder, for example
     * ".../Pictures/Cool Subaru Wallpaper/wallpaper.jpg".
     */
    private static File saved(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Cool Subaru Wallpaper/" + name);
    }

    /** Checks the "set as" chooser just started and the saved copy behind it. */
    private static void assertSetAsChooser(Activity activity, String savedName, String photo) throws Exception {
        // Consumes the next started intent, so call it once per save, in order.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.set_as_chooser_title),
                chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertTrue(attach.getData().toString().startsWith("content://media/external/images/media/"));
        int grants = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
        // Masking lets other flags be present. For example, read alone gives
        // `FLAG_GRANT_READ_URI_PERMISSION`, which differs from `grants` and fails.
        assertEquals(grants, attach.getFlags() & grants);
        // The file on disk must be byte-for-byte the asset it was made from.
        assertArrayEquals(TestSupport.photoBytes(photo), TestSupport.readAll(new FileInputStream(saved(savedName))));
    }

    private static RecyclerView grid(Activity activity) {
        return activity.findViewById(R.id.recycler);
    }

    @Test
    public void fromTheGridWithPermissionSavesAndOffersEachCopy() throws Exception {
        Gallery192285 activity = Robolectric.buildActivity(Gallery192285.class).setup().get();
        // Granting before the click means no permission request is made and the save happens at
        // once.
        shadowOf(activity).grantPermissions(STORAGE);
        String setAs = activity.getString(R.string.photo_context_menu_wallpaper);

        // Cell 1 holds `subaru_2.jpg` and cell 2 holds `subaru_3.jpg`. The second save is numbered
        // 1 because the first file still exists.
        TestSupport.chooseFromContextMenu(grid(activity).getChildAt(1), setAs);
        assertSetAsChooser(activity, "wallpaper.jpg", "subaru_2.jpg");

        TestSupport.chooseFromContextMenu(grid(activity).getChildAt(2), setAs);
        assertSetAsChooser(activity, "wallpaper1.jpg", "subaru_3.jpg");
    }

    @Test
    public void fromTheGridAsksForPermissionAndRefusalWritesNothing() throws Exception {
        Gallery192285 activity = Robolectric.buildActivity(Gallery192285.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        TestSupport.chooseFromContextMenu(grid(activity).getChildAt(0),
                activity.getString(R.string.photo_context_menu_wallpaper));
        // The request must use code 2 for the storage permission alone. The shadow also records
        // the system permission screen as a started activity, which is consumed on the next check.
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertArrayEquals(STORAGE, request.requestedPermissions);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.getNextStartedActivity().getAction());

        // The result callback is called directly to stand for the user's answer.
        activity.onRequestPermissionsResult(2, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        // Null means nothing was started after the permission screen, so no chooser opened.
        assertNull(shadow.getNextStartedActivity());
        assertFalse(saved("wallpaper.jpg").exists());

        // The permission is granted in the shadow as well as reported as granted, so a later
        // permission check agrees with the callback.
        shadow.grantPermissions(STORAGE);
        activity.onRequestPermissionsResult(2, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        // Cell 0 is `subaru_1.jpg`, which shows the activity remembered which photo was waiting on
        // the request.
        assertSetAsChooser(activity, "wallpaper.jpg", "subaru_1.jpg");
    }

    @Test
    public void fromTheViewerWithPermissionSavesTheCurrentPhoto() throws Exception {
        // Position 2 maps to `subaru_3.jpg`. The menu item and the long-press item both save that
        // photo, the second time as "wallpaper1.jpg".
        Gallery192285_Content activity = Robolectric.buildActivity(Gallery192285_Content.class,
                new Intent().putExtra("index_position", 2)).setup().get();
        shadowOf(activity).grantPermissions(STORAGE);

        shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);
        assertSetAsChooser(activity, "wallpaper.jpg", "subaru_3.jpg");

        TestSupport.chooseFromContextMenu(activity.pagerAdapter.getVisiblePhotoFragment(2).getView()
                .findViewById(R.id.photo), activity.getString(R.string.photo_context_menu_wallpaper));
        assertSetAsChooser(activity, "wallpaper1.jpg", "subaru_3.jpg");
    }

    @Test
    public void withoutAnAppForSetAsTheSystemPickerOpens() {
        Gallery192285_Content activity = Robolectric.buildActivity(Gallery192285_Content.class).setup().get();
        shadowOf(activity).grantPermissions(STORAGE);
        // With `checkActivities` on, starting an intent that no registered activity resolves
        // throws instead of being recorded. Only the picker registered below can be started, and
        // the test expects the `ACTION_SET_WALLPAPER` intent to be the one recorded.
        shadowOf(activity.getApplication()).checkActivities(true);
        ComponentName picker = new ComponentName("com.example.wallpaper", "Picker");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(picker);
        IntentFilter setWallpaper = new IntentFilter(Intent.ACTION_SET_WALLPAPER);
        setWallpaper.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(picker, setWallpaper);

        shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);

        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void devicesThatCannotSetWallpapersOfferOnlySharing() {
        // The manufacturer is set before the activity is built because both menus are built during
        // `setup()`. With this value the viewer leaves out its wallpaper options.
        ShadowBuild.setManufacturer("Amazon");
        Gallery192285_Content activity = Robolectric.buildActivity(Gallery192285_Content.class).setup().get();

        // `findItem` returning null means the item was removed from the menu, not merely hidden.
        assertNull(shadowOf(activity).getOptionsMenu().findItem(R.id.set_as_wallpaper));
        assertEquals(Collections.singletonList(activity.getString(R.string.photo_context_menu_share)),
                TestSupport.titles(TestSupport.longPress(activity.pagerAdapter.getVisiblePhotoFragment(0)
                        .getView().findViewById(R.id.photo))));
    }

    @Test
    public void fromTheViewerExplainsTheRequestAndRefusalWritesNothing() throws Exception {
        Gallery192285_Content activity = Robolectric.buildActivity(Gallery192285_Content.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // Asking for a rationale makes the first click show an explanation dialog instead of
        // requesting the permission.
        shadowOf(activity.getPackageManager())
                .setShouldShowRequestPermissionRationale(STORAGE[0], true);

        shadow.clickMenuItem(R.id.set_as_wallpaper);
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNull(shadow.getLastRequestedPermission());
        // The permission request happens only after the positive button is pressed and the looper
        // runs what the click posted.
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadow.getLastRequestedPermission().requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.getNextStartedActivity().getAction());

        // Refusing after the rationale also leaves nothing started and no "wallpaper.jpg" written.
        activity.onRequestPermissionsResult(2, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadow.getNextStartedActivity());
        assertFalse(saved("wallpaper.jpg").exists());
    }
}
