package com.allavia.Car.Fast.CoolSubaruwallpaper;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.MenuItem;

public final class MenuIconTinter {

    /**
     * Tints a menu icon
     */
    public static void tintMenuIcon(final MenuItem menuItem,
                                    final int tintColor) {
        // A null item or an item without an icon is left unchanged.
        if (menuItem != null) {
            final Drawable drawable = menuItem.getIcon();
            if (drawable != null) {
                // wrap the drawable so it can be tinted
                final Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
                // tint a mutated copy so the shared original stays unchanged
                DrawableCompat.setTint(wrappedDrawable.mutate(), tintColor);
                // set the modified drawable
                menuItem.setIcon(wrappedDrawable);
            }
        }
    }

}
