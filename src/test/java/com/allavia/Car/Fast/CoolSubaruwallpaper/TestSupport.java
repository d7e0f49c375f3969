package com.allavia.Car.Fast.CoolSubaruwallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the tests share: waiting for background decodes, asset bytes, and the context menu. */
final class TestSupport {

    /**
     * Tests append a file name to this path, and the asset provider's Uris use the same path.
     */
    static final String PHOTO_ROOT = "Gallery192285/gallery_0/";

    /** Runs the main looper until the condition holds; background decodes post their results. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 200 waits of 25 ms, about 5 seconds of real time. The sleep gives the background
        // thread time to finish, and idle runs what it posted.
        for (int wait = 0; wait < 200 && !condition.getAsBoolean(); wait++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more after the last idle, so a result delivered by that idle still passes.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not met in time");
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        // Closes the stream it was given, so callers can pass one inline. If read throws, the
        // stream stays open.
        in.close();
        return out.toByteArray();
    }

    static byte[] photoBytes(String file) throws IOException {
        return readAll(RuntimeEnvironment.getApplication().getAssets().open(PHOTO_ROOT + file));
    }

    /** Long-presses the view and returns the list of the context menu that opens. */
    static ListView longPress(View view) {
        view.performLongClick();
        // Assumes the long press made a framework AlertDialog the latest dialog; otherwise the
        // cast or the call fails.
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }

    static List<String> titles(ListView menu) {
        ListAdapter adapter = menu.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each adapter entry is expected to be the MenuItem itself.
            titles.add(((MenuItem) adapter.getItem(i)).getTitle().toString());
        }
        return titles;
    }

    /** Long-presses the view and picks the context menu item with that title. */
    static void chooseFromContextMenu(View view, String title) {
        ListView menu = longPress(view);
        // Titles must match exactly, and with duplicate titles the first one wins.
        int position = titles(menu).indexOf(title);
        if (position < 0) {
            throw new AssertionError("no context menu item " + title);
        }
        shadowOf(menu).performItemClick(position);
    }
}
