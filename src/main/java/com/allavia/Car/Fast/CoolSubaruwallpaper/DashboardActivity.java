/*
 * Abstract base activity for a dashboard screen; subclasses decide, through shouldHideActionBar
 * and shouldShowAds, whether the title is hidden and whether a banner is shown. onCreate sets up
 * the action bar, the ads and the AdManager notification. The options menu adds an always-visible
 * share action, and onDestroy releases previewImage's drawables.
 */
package com.allavia.Car.Fast.CoolSubaruwallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends AndromoActivity {

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private ImageView previewImage;
    /**
     * -1 means this activity's class was not found among getActivityClasses.
     */
    int matchedIndex = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (this.shouldHideActionBar()) {
            ActionBar actionBar = this.getSupportActionBar();

            if (actionBar != null) {
                actionBar.setDisplayShowTitleEnabled(false);
            }
        }
        else if (matchedIndex == -1) {
            String[] array = this.getActivityClasses();

            String targetClass = this.getClass().getName();
            String appPrefix = this.getPackageName() + ".";
            for (int i = 0; i < array.length; i++) {
                if (targetClass.equals(appPrefix + array[i])){
                    matchedIndex = i;
                    break;
                }
            }
        }

        boolean shouldShowAds = this.shouldShowAds();

        if (shouldShowAds) {
            LinearLayout adLayout = (LinearLayout) this.findViewById(R.id.contentAdLayout);
            AdManager.showBanner(this, adLayout);
        }

        // Called whether or not a banner was shown.
        AdManager.onContentCreated();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = this.getMenuInflater();

        if (inflater != null) {
            inflater.inflate(R.menu.dashboard_options_menu, menu);
        }

        // The share item is added after the inflated items and uses R.id.share, which
        // onOptionsItemSelected checks first.
        MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);

        if (shareItem != null) {
            shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            shareItem.setIcon(R.drawable.ic_share_black_24dp);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (this.previewImage != null) {
            // Drops the image and background references so they are not held past destruction.
            this.previewImage.setImageDrawable(null);
            this.previewImage.setBackgroundDrawable(null);
            this.previewImage = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.share) {
            Intent sendIntent = DeviceCheck.createShareIntent(this);
            startActivity(sendIntent);

            return true;
        }

        // Short-circuit: super runs only when MenuActions does not handle the item.
        return MenuActions.handleOptionsItem(this, menuItem) || super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    protected abstract boolean shouldHideActionBar();

    protected abstract boolean shouldShowAds();
}
