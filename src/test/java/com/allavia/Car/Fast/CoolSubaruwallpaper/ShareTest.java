/*
 * Tests both ways a photo leaves the app. From the grid, the share intent points straight at an
 * asset through the asset provider. From the viewer, the current photo is first copied into the
 * app's files directory and shared through the package's ".provider" authority with a read grant.
 * The last two tests query the asset provider directly: its type, its openable columns, its bytes,
 * and its answer for a photo that does not exist.
 */
package com.allavia.Car.Fast.CoolSubaruwallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/** Sharing a photo from either screen, and the provider that serves the photos to other apps. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * Everything after this prefix is an asset path, for example `PHOTO_ROOT + "subaru_2.jpg"`.
     */
    private static final String ASSET_AUTHORITY =
            "content://com.allavia.Car.Fast.CoolSubaruwallpaper.provider.FileAssetProvider/";

    /** The ACTION_SEND inside the share chooser just started. */
    private static Intent sharedIntent(Activity activity) {
        // `getNextStartedActivity` removes the intent from the shadow's queue. Each share must be
        // followed by exactly one call here, and a share that started nothing gives null and a
        // `NullPointerException` on the next line.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.share_using),
                chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        // The chooser wraps the real request, so the checks that follow look at this inner intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    @Test
    public void gridSharesThePhotoThroughTheAssetProvider() throws Exception {
        Gallery192285 activity = Robolectric.buildActivity(Gallery192285.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler);

        // Grid cell 1, the second cell, is expected to be `subaru_2.jpg`, since the photo files
        // are numbered from 1.
        TestSupport.chooseFromContextMenu(grid.getChildAt(1), activity.getString(R.string.photo_context_menu_share));

        Intent send = sharedIntent(activity);
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The whole URI is compared, so the authority, `PHOTO_ROOT` and the file name must all
        // match exactly.
        assertEquals(ASSET_AUTHORITY + TestSupport.PHOTO_ROOT + "subaru_2.jpg", stream.toString());
        assertArrayEquals(TestSupport.photoBytes("subaru_2.jpg"),
                TestSupport.readAll(activity.getContentResolver().openInputStream(stream)));
    }

    @Test
    public void viewerSharesACopyOfTheCurrentPhotoThroughTheFileProvider() throws Exception {
        // Position 1 is the same photo as grid cell 1, so the copy below is compared with
        // `subaru_2.jpg`.
        Gallery192285_Content activity = Robolectric.buildActivity(Gallery192285_Content.class,
                new Intent().putExtra("index_position", 1)).setup().get();

        shadowOf(activity).clickMenuItem(R.id.share);

        Intent send = sharedIntent(activity);
        // Without this grant the receiving app could not open a URI from the app's own provider.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(activity.getPackageName() + ".provider", stream.getAuthority());
        String name = stream.getLastPathSegment();
        // The name must be digits followed by ".jpg". The name itself is the failure message, so
        // an unexpected one shows in the report.
        assertTrue(name, name.matches("\\d+\\.jpg"));
        byte[] photo = TestSupport.photoBytes("subaru_2.jpg");
        // The copy sits directly in `getFilesDir()` under the URI's last segment. It is read both
        // from disk and through the provider to show they hold the same bytes.
        assertArrayEquals(photo, TestSupport.readAll(new FileInputStream(new File(activity.getFilesDir(), name))));
        assertArrayEquals(photo, TestSupport.readAll(activity.getContentResolver().openInputStream(stream)));

        // the long-press menu shares the same way
        TestSupport.chooseFromContextMenu(activity.pagerAdapter.getVisiblePhotoFragment(1).getView()
                .findViewById(R.id.photo), activity.getString(R.string.photo_context_menu_share));
        // This second `sharedIntent` call consumes the chooser started by the long press. Only its
        // authority is checked.
        assertEquals(activity.getPackageName() + ".provider",
                ((Uri) sharedIntent(activity).getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
    }

    @Test
    public void assetProviderDescribesAndServesAPhoto() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = Uri.parse(ASSET_AUTHORITY + TestSupport.PHOTO_ROOT + "subaru_3.jpg");
        byte[] photo = TestSupport.photoBytes("subaru_3.jpg");

        assertEquals("image/jpeg", resolver.getType(uri));
        Cursor cursor = resolver.query(uri, null, null, null, null);
        assertTrue(cursor.moveToFirst());
        // The display name is the bare file name, and `SIZE` equals the asset's byte length.
        assertEquals("subaru_3.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        assertEquals(photo.length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        // Besides the two standard openable columns, the provider also answers a "mime_type"
        // column.
        assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex("mime_type")));
        cursor.close();
        assertArrayEquals(photo, TestSupport.readAll(resolver.openInputStream(uri)));
    }

    @Test
    public void assetProviderFailsOnAMissingPhoto() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = Uri.parse(ASSET_AUTHORITY + TestSupport.PHOTO_ROOT + "missing.jpg");

        // an unknown photo is described without a size
        Cursor cursor = resolver.query(uri, null, null, null, null);
        // A -1 index means the cursor has no `SIZE` column at all. The query itself still succeeds
        // for a missing file.
        assertEquals(-1, cursor.getColumnIndex(OpenableColumns.SIZE));
        cursor.close();
        try {
            resolver.openInputStream(uri);
            fail("opened a missing photo");
        } catch (FileNotFoundException e) {
            // The message is the app's formatted string with the URI as its argument.
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.unable_to_open_file, uri),
                    e.getMessage());
        }
    }
}
