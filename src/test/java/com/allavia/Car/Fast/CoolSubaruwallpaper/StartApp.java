/*
 * A diagnostic run rather than an assertion test. It resolves the launcher activity from the
 * manifest the way a launcher would and starts it. It then gives the grid's thumbnails up to five
 * seconds to decode and prints the screen, its title, the grid size and columns, and each attached
 * cell's file and state.
 */
package com.allavia.Car.Fast.CoolSubaruwallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a launcher would, under Robolectric, and prints what its first screen shows.
 * Run alone: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first matching activity is taken. If none is declared, `get(0)` throws.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0).get(0);
        // `asSubclass` throws `ClassCastException` if the resolved class is not an `Activity`.
        Class<? extends Activity> screen =
                Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, launcher).setup().get();

        RecyclerView grid = activity.findViewById(R.id.recycler);
        String[] files = activity.getResources().getStringArray(R.array.Gallery192285_photo_index_files);
        // the thumbnails are decoded in the background and set on the main thread
        for (int wait = 0; wait < 100 && !allShown(grid); wait++) {
            // Sleeping gives the decode threads time to finish, and idling the main looper applies
            // what they posted.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Screen: " + screen.getSimpleName() + " \"" + activity.getTitle() + "\"");
        System.out.println("Grid: " + grid.getAdapter().getItemCount() + " photos in "
                + ((android.support.v7.widget.GridLayoutManager) grid.getLayoutManager()).getSpanCount()
                + " columns");
        // Only attached children are listed, which can be fewer than the item count. `files[i]`
        // assumes child i is item i, which holds while the grid sits at the top.
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView thumbnail = grid.getChildAt(i).findViewById(R.id.thumbnail);
            System.out.println("  " + (i + 1) + ". " + files[i] + " "
                    + (thumbnail.getDrawable() != null ? "shown" : "loading"));
        }
    }

    /**
     * An empty grid counts as all shown, so the wait loop ends at once.
     */
    private static boolean allShown(RecyclerView grid) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() == null) {
                return false;
            }
        }
        return true;
    }
}
