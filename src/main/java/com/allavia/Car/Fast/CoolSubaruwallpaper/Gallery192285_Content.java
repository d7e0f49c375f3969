/*
 * Shows a fixed list of bundled asset photos in a swipeable pager, one page per photo, and lets
 * the user toggle captions, share a photo or set it as wallpaper. PhotoPagerAdapter builds each
 * page's PhotoViewerFragment from three string arrays (file names, titles, captions) and keeps
 * weak references to the fragments it hands out, so a caption toggle can reach pages that are
 * already loaded. A wallpaper request first passes ensureStoragePermission and then goes to
 * setAsWallpaper, which either streams the asset straight into WallpaperManager or copies it into
 * the public Pictures folder and opens a "set as" chooser for its MediaStore entry. Sharing copies
 * the asset into the app's private files directory and sends a file-provider URI. The shared
 * captionsVisible flag applies to every page and is kept across recreation under the
 * "CaptionState" bundle key.
 */
package com.allavia.Car.Fast.CoolSubaruwallpaper;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery192285_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {

    int pendingPosition = -1;
    PhotoViewPager pager;
    PhotoPagerAdapter pagerAdapter;
    /**
     * Request code for the storage permission. ensureStoragePermission sets it to 2, and
     * onRequestPermissionsResult handles only code 2, so both sides must use the same value.
     */
    private int storagePermissionRequest;

    // True if the starting image can be chosen by the "index_position" Intent extra.
    private boolean useIntentIndex = true;

    /**
     * True if the wallpaper feature should be enabled.
     */
    private boolean wallpaperEnabled;

    /**
     * True if the share feature should be enabled.
     */
    private boolean shareEnabled = true;

    /**
     * True if captions should be visible by default.
     */
    private boolean captionsDefault = true;

    /**
     * Static, so every instance of this activity shares one helper; isPromoEnabled asks it about
     * the "none" feature.
     */
    private static AndromoActivity.AppHelper featureGate = new AndromoActivity.AppHelper();

    /**
     * Registered in onCreate and unregistered in onDestroy, so it listens only while this activity
     * exists.
     */
    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperSetReceiver();

    /**
     * Set to true just before a wallpaper stream is written, and cleared on failure or after the
     * success toast. The receiver therefore reports only wallpaper changes this activity started,
     * not changes made by other apps.
     */
    private boolean wallpaperPending = false;

    /**
     * Field initializers run in declaration order, so this reads captionsDefault after it is set
     * to true; onCreate and onRestoreInstanceState may overwrite it afterwards.
     */
    private boolean captionsVisible = captionsDefault;

    private ImageCache imageCache = null;

    /**
     * Shows the success toast once per pending wallpaper set, then clears the flag so later
     * wallpaper-changed broadcasts stay silent.
     */
    final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * The wallpaper menu entries and both wallpaper paths check this flag, so they are all turned
     * off on devices that DeviceCheck reports as unsupported.
     */
    public Gallery192285_Content() {
        wallpaperEnabled = !DeviceCheck.isWallpaperUnsupported();
    }


    /**
     * Finds the MediaStore row whose DATA column equals the file's absolute path and builds a
     * content URI from its _ID; for example, _ID 42 gives the images URI with "/42" appended. If
     * there is no row but the file exists, a new row holding only the path is inserted and its URI
     * is returned. Otherwise the result is null. The cursor is closed in both branches.
     */
    private static Uri getMediaStoreUri(final Context context, final File filename) {
        String path = filename.getAbsolutePath();
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            new String[]{MediaStore.Images.ImageColumns._ID},
            MediaStore.Images.ImageColumns.DATA + "=? ", new String[]{path}, null);

        Uri imageUri = null;
        if (cursor != null && cursor.moveToFirst()) {
            int imageID = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageID));
        } else {
            if (filename.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.ImageColumns.DATA, path);
                imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return imageUri;
    }


    private Uri copyPhotoToPictures(final int index, boolean saveAsWallpaper) {
        String fileName = getPhotoPath(index);
        if (!"".equals(fileName)) {
            Uri localFileUri = Uri.parse(fileName);
            if (localFileUri != null) {
                String sourcePath = localFileUri.getLastPathSegment();
                String extension = sourcePath.substring(sourcePath.lastIndexOf("."));
                // When saving as wallpaper the base name is always "wallpaper", so repeated saves
                // become wallpaper.jpg, wallpaper1.jpg and so on.
                if (saveAsWallpaper) {
                    if (sourcePath == null || "".equals(sourcePath)) {
                        sourcePath = "wallpaper";
                        extension = ".jpg";
                    } else {
                        extension = sourcePath.substring(sourcePath.lastIndexOf("."));
                        sourcePath = "wallpaper";
                    }
                } else {
                    if (sourcePath == null || "".equals(sourcePath)) {
                        sourcePath = "image";
                        extension = ".jpg";
                    }
                }

                File imageDirectory;
                // getExternalStoragePublicDirectory exists only from API 8, so older devices build
                // the same Pictures path by hand from the storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    imageDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "Cool Subaru Wallpaper");
                } else {
                    imageDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Cool Subaru Wallpaper");
                }
                // Creates the whole folder tree on the first save, so the copy below has a
                // directory to write into.
                if (!imageDirectory.exists()) {
                    imageDirectory.mkdirs();
                }

                String savePathName = imageDirectory.getAbsolutePath();
                if (savePathName != null) {
                    savePathName = uniqueFileName(savePathName, sourcePath, extension);
                }
                Uri outPath = null;
                File outFile = null;
                if (savePathName != null) {
                    outPath = Uri.parse(savePathName);
                    if (outPath != null) {
                        outFile = new File(outPath.getPath());
                    }
                }

                if (outFile != null) {
                    try {
                        copyAssetToFile(getResources().getAssets().openFd(fileName), outFile);
                        // Asks the media scanner to index the new file so other apps can see it.
                        // The scan runs asynchronously, so getMediaStoreUri may still need its
                        // insert branch right after this call.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outPath));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return outPath;
            }
        }
        return null;
    }


    private static String uniqueFileName(final String dir, final String name, final String extension) {
        String fileName = name + extension;
        File file = new File(dir, fileName);
        int index = 0;
        while (file.exists()) {
            index++;
            fileName = name + index + extension;
            file = new File(dir, fileName);
        }
        return "file://" + dir + File.separator + fileName;
    }

    /**
     * The bounds check rejects positions such as the last page + 1, which onPageScrolled passes.
     * instantiateItem returns the fragment the adapter already holds for that position or creates
     * one, and that fragment then gets the new caption state.
     */
    private void updateFragmentCaptions(final int position, final boolean captionsVisible, final boolean animate) {
        if (position >= 0 && position < pagerAdapter.getCount()) {
            PhotoViewerFragment viewer = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, position);
            if (viewer != null) {
                viewer.setCaptionsVisible(captionsVisible, animate);
            }
        }
    }

    /**
     * Copies the specified asset to a local file.
     *
     * @param assetFd  The asset to copy from
     * @param destFile The destination file
     * @throws IOException Initialization of the streams failed, or read/write operation failed
     */
    private static void copyAssetToFile(final AssetFileDescriptor assetFd, final File destFile)
        throws IOException {
        // Reads through an 8 KB buffer until read returns -1. Any IOException is printed and
        // rethrown to the caller, and both streams are closed in the finally block.
        InputStream source = null;
        OutputStream destination = null;
        byte[] buffer = new byte[8192];

        try {
            source = new BufferedInputStream(assetFd.createInputStream());
            destination = new BufferedOutputStream(new FileOutputStream(destFile));

            int length = 0;

            while ((length = source.read(buffer)) != -1) {
                destination.write(buffer, 0, length);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            try {
                if (source != null) {
                    source.close();
                }
                if (destination != null) {
                    destination.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * The same listener is attached to both buttons, so it must check which button was pressed; in
     * ensureStoragePermission only BUTTON_POSITIVE starts the request.
     */
    private void showPermissionDialog(final String text,
                                      final DialogInterface.OnClickListener clickListener) {
        new android.support.v7.app.AlertDialog.Builder(this).setMessage(text)
            .setPositiveButton(android.R.string.ok, clickListener)
            .setNegativeButton(android.R.string.cancel, clickListener).create().show();
    }

    /**
     * Builds an Intent suitable for sharing to other apps from the views current photo context.
     *
     * @return The share intent
     */
    private Intent buildShareIntent(final int position) {
        // Returns null when sharing is off, the position has no photo, or any exception occurs
        // while copying. The copy is named after the current time in milliseconds plus the asset's
        // extension, such as "1234.jpg", so each share writes a new file in getFilesDir().
        if (shareEnabled) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            String fileName = getPhotoPath(position);
            if (!"".equals(fileName)) {

                String extension = fileName.substring(fileName.lastIndexOf("."));
                String tempName = System.currentTimeMillis() + extension;

                File tempFile = new File(getFilesDir(), tempName);
                // Copy the photo from the assets to a "file" local to our app
                try {
                    InputStream assetStream = getAssets().open(fileName);
                    byte[] buffer = new byte[1024];
                    int bytesLen;
                    FileOutputStream output = new FileOutputStream(tempFile);
                    while ((bytesLen = assetStream.read(buffer, 0, buffer.length)) > 0) {
                        output.write(buffer, 0, bytesLen);
                    }
                    output.close();
                    assetStream.close();
                    // Provide our local copy to share
                    Uri uri = FileProviderWrapper.getUriForFile(this.getApplicationContext(), this.getPackageName() + ".provider", tempFile);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    return shareIntent;
                } catch (Exception ex) {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Wraps the share intent in a titled chooser. It returns null when sharing is disabled or
     * buildShareIntent failed, and both callers check for null before starting it.
     */
    private Intent createShareChooser(final int position) {
        Intent shareBase = null;
        if (shareEnabled) {
            shareBase = buildShareIntent(position);
            if (shareBase != null) {
                return Intent.createChooser(shareBase, getString(R.string.share_using));
            }
        }
        return null;
    }

    /**
     * Maps a page index to a path relative to the assets folder. For example, index 0 with the
     * array entry "a.jpg" gives "Gallery192285/gallery_0/a.jpg". An out-of-range index or an empty
     * entry gives "", which every caller treats as "nothing to do".
     */
    private String getPhotoPath(final int index) {
        String resultStr = "";
        Resources res = this.getResources();
        String[] sourceArray = res.getStringArray(R.array.Gallery192285_photo_files);
        if (index >= 0 && index < sourceArray.length) {
            if (!"".equals(sourceArray[index])) {

                resultStr = "Gallery192285/gallery_0/" + sourceArray[index];
            }
        }
        return resultStr;
    }

    /**
     * Only runs when wallpaper is enabled. Devices below Gingerbread without stream support get
     * the asset streamed straight into WallpaperManager; all other devices go through setAsImage
     * and the system "set as" chooser.
     */
    private void setAsWallpaper(final int position) {
        if (wallpaperEnabled) {
            // On older devices, set the wallpaper directly
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperCompat.hasStreamSupport()) {
                String wallpaper = getPhotoPath(position);
                if (!"".equals(wallpaper)) {
                    try {
                        AssetManager assets = getResources().getAssets();
                        InputStream stream = assets.open(wallpaper);
                        WallpaperManager wm = WallpaperManager.getInstance(this);
                        // Set before setStream so that the wallpaper-changed broadcast caused by
                        // this call is recognised by the receiver.
                        wallpaperPending = true;
                        wm.setStream(stream);
                        stream.close();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG)
                            .show();
                    }
                }
            } else {
                // Otherwise, use the "set as" chooser
                setAsImage(position);
            }
        }
    }


    /**
     * Copies the photo into Pictures under a "wallpaper" base name (the flag passed is always true
     * inside this branch), looks up or creates its MediaStore entry, and opens an ATTACH_DATA
     * chooser with read and write grants. If no activity can handle that intent, it opens the
     * platform wallpaper chooser, or failing that streams the asset directly into WallpaperManager
     * as setAsWallpaper does.
     */
    private void setAsImage(final int position) {
        if (wallpaperEnabled) {
            String wallpaper = getPhotoPath(position);
            if ("".equals(wallpaper)) {
                return;
            }
            Uri savedPhoto = copyPhotoToPictures(position, wallpaperEnabled);

            Uri uri = getMediaStoreUri(this, new File(savedPhoto.getPath()));

            if (uri != null) {
                // ATTACH_DATA is the action behind the system "set as" menu. The extra "mimeType"
                // repeats the type for handlers that read it from the extras.
                Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                intent.setDataAndType(uri, "image/*");

                intent.putExtra("mimeType", "image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                intent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                // NEW_TASK lets the chosen handler start in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    // Intent not found, fall back to old wallpaper setter
                    if (WallpaperCompat.hasWallpaperChooser()) {
                        WallpaperCompat.openWallpaperChooser(this);
                    } else {
                        String wallpaperFileNameBase = getPhotoPath(position);
                        if (!"".equals(wallpaperFileNameBase)) {
                            try {
                                AssetManager assets = getResources().getAssets();
                                InputStream stream = assets.open(wallpaperFileNameBase);
                                WallpaperManager wm = WallpaperManager.getInstance(this);
                                wallpaperPending = true;
                                wm.setStream(stream);
                                stream.close();
                            } catch (IOException e) {
                                wallpaperPending = false;
                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG)
                                    .show();
                            } catch (NullPointerException npe) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Entry point for both wallpaper menus. If storage write permission is already granted, it
     * sets the current page as wallpaper at once. Otherwise it shows the rationale dialog when the
     * platform asks for one, or requests the permission directly. The answer arrives in
     * onRequestPermissionsResult under code 2, which then calls setAsWallpaper.
     */
    private void ensureStoragePermission() {
        storagePermissionRequest = 2;
        if (android.support.v4.content.ContextCompat.checkSelfPermission(this,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
            != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showPermissionDialog(this.getString(R.string.file_save_permission_request),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                ActivityCompat.requestPermissions(Gallery192285_Content.this,
                                    new String[]{
                                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    storagePermissionRequest);
                            }
                        }
                    });
            } else {
                ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    2);
            }
        } else {
            setAsWallpaper(pager.getCurrentItem());
            return;
        }
    }

    @Override
    public final void onPageScrollStateChanged(final int state) {
        // This space intentionally left blank
    }

    /**
     * During a swipe both the page leaving and the page arriving are on screen, so both get the
     * current caption state without animation.
     */
    @Override
    public final void onPageScrolled(final int position, final float positionOffset,
                                     final int positionOffsetPixels) {
        updateFragmentCaptions(position, captionsVisible, false);
        updateFragmentCaptions(position + 1, captionsVisible, false);
    }

    @Override
    protected final boolean shouldShowAds() {
        return true;
    }

    @Override
    public final void onPageSelected(final int position) {
        // Keeps a newly selected page in line with the shared caption flag, in case its fragment
        // was created before the last toggle.
        updateFragmentCaptions(position, captionsVisible, false);
    }

    @Override
    public final String[] getActivityClasses() {
        // The list of activity class names comes from a string-array resource.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getScreenName() {
        return "Photo";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery192285_activity_title);
    }

    @Override
    protected final boolean isPromoEnabled() {
        return featureGate.checkEnabled(this, "none");
    }

    @Override
    protected final void setupContentView() {
        setContentView(R.layout.photo_main);
    }


    @Override
    protected final int getActivityTheme() {
        // Swaps the two unpinned detail themes for their pinned versions; any other theme from the
        // superclass is returned unchanged.
        int result = super.getActivityTheme();
        if (result == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            result = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (result == R.style.DetailOverrides_UnpinnedNoImage) {
            result = R.style.DetailOverrides_PinnedNoImage;
        }
        return result;
    }


    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // If the bundle lacks the key, captions default to visible.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public final void initAds() {
        super.initAds();
        // Loads the content-placement ads into the layout's contentAdLayout container after the
        // superclass has set up its own ads.
        AdManager.loadAds(this,
            (LinearLayout) this.findViewById(R.id.contentAdLayout),
            AdConfig.Placement.CONTENT);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Group ids match the ones added in onCreateContextMenu: 1 means wallpaper and 3 means share.
     * Group 2 is consumed without any action, and other groups go to the superclass.
     */
    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        int position = pager.getCurrentItem();
        if (position == -1) {
            return super.onContextItemSelected(item);
        }

        switch (item.getGroupId()) {
            case 1:
                if (wallpaperEnabled) {
                    ensureStoragePermission();
                }
                break;
            case 2:
                break;
            case 3:
                if (shareEnabled) {
                    Intent chooser = createShareChooser(position);
                    if (chooser != null) {
                        startActivity(chooser);
                    }
                }
                break;
            default:
                return super.onContextItemSelected(item);
        }
        return true;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActivity();
        // A saved "CaptionState" value takes priority over the default, so the toggle survives
        // rotation.
        captionsVisible = savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) : captionsDefault;

        imageCache = ImageCache.getInstance(this);

        // Listens for wallpaper-changed broadcasts so the success toast can appear after
        // WallpaperManager has applied the image.
        IntentFilter wallpaperChanged = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        this.registerReceiver(wallpaperChangeReceiver, wallpaperChanged);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = (PhotoViewPager) findViewById(R.id.pager);
        // Converts 16 dp to pixels for the gap between pages; for example, at a display density of
        // 2.0 this gives 32 px.
        pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            16, getResources().getDisplayMetrics()));
        pager.setAdapter(pagerAdapter);

        // Scroll and selection events from the pager go to this activity, which uses them to keep
        // captions in line across pages.
        pager.setOnPageChangeListener(this);

        // The "index_position" extra chooses the starting page without a scroll animation. A value
        // of -1, or no extras at all, leaves the pager on its first page.
        if (useIntentIndex) {
            int index = -1;
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                index = extras.getInt("index_position", -1);
            }
            if (index != -1) {
                pager.setCurrentItem(index, false);
            }
        }

        AdManager.loadAds(this,
            (LinearLayout) this.findViewById(R.id.contentAdLayout),
            AdConfig.Placement.CONTENT);
    }

    @Override
    public void onCreateContextMenu(final ContextMenu menu, final View v,
                                    final ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
            // The group ids used here (1 for wallpaper, 3 for share) are what
            // onContextItemSelected switches on.
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null) {
            // The inflated menu includes captions and wallpaper items; each is removed when its
            // feature is off.
            if (!captionsDefault) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if (shareEnabled) {
            // The share item is added in code rather than inflated, and is always shown on the
            // action bar with its own icon.
            MenuItem shareOption = menu.add(0, R.id.share, 0,
                R.string.options_menu_share);
            if (shareOption != null) {
                shareOption.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareOption.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperChangeReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.captions:
                // Flips the shared flag. The current page animates the change; the loop then
                // updates every other page whose fragment the adapter still references, without
                // animation.
                captionsVisible = !captionsVisible;
                int currentPosition = pager.getCurrentItem();
                // Animate the current caption; update the other loaded pages without animation
                updateFragmentCaptions(currentPosition, captionsVisible, true);
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    // Returns null for positions whose fragment reference was cleared in
                    // destroyItem or has been garbage collected.
                    PhotoViewerFragment viewer = pagerAdapter.getVisiblePhotoFragment(i);
                    if (i != currentPosition && viewer != null) {
                        viewer.setCaptionsVisible(captionsVisible, false);
                    }
                }
                break;
            case R.id.set_as_wallpaper:
                // Takes the same permission path as the context-menu wallpaper item.
                ensureStoragePermission();
                break;
            case R.id.share:
                Intent chooser = createShareChooser(pager.getCurrentItem());
                if (chooser != null) {
                    startActivity(chooser);
                }
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    setAsWallpaper(pager.getCurrentItem());
                }
                return;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(final Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Written after the superclass call under the same key that onCreate and
        // onRestoreInstanceState read.
        if (savedInstanceState != null) {
            savedInstanceState.putBoolean("CaptionState", captionsVisible);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Builds one PhotoViewerFragment per array entry. Because the base adapter destroys and saves
     * off-screen fragments, the adapter tracks the current fragment for each position through weak
     * references, so the map never keeps a fragment alive on its own.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final void destroyItem(final ViewGroup container, final int position, final Object object) {
            // Clears the reference for a page the base adapter has just destroyed, so
            // getVisiblePhotoFragment returns null for it.
            super.destroyItem(container, position, object);

            WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);
            if (fragmentRef != null) {
                fragmentRef.clear();
            }
        }

        @Override
        public final int getCount() {
            // The page count is the length of the file-name array. getItem indexes the titles and
            // captions arrays with the same position, so those arrays need at least as many
            // entries.
            return getResources().getStringArray(R.array.Gallery192285_photo_files).length;
        }

        /**
         * Gets the PhotoViewerFragment (if any) that was instantiated for the specified index.
         */
        public final PhotoViewerFragment getVisiblePhotoFragment(final int pos) {
            Fragment fragment = null;

            WeakReference<Fragment> fragmentRef = fragmentRefs.get(pos);
            if (fragmentRef != null) {
                fragment = fragmentRef.get();
            }

            return (PhotoViewerFragment) fragment;
        }


        @Override
        public final Fragment getItem(final int position) {
            Resources res = getResources();
            if (res != null) {
                String[] photoPaths = res
                    .getStringArray(R.array.Gallery192285_photo_files);
                String[] photoTitles = res
                    .getStringArray(R.array.Gallery192285_photo_titles);
                String[] photoAltTexts = res
                    .getStringArray(R.array.Gallery192285_photo_captions);

                if (photoPaths != null && photoTitles != null && photoAltTexts != null) {

                    // Each fragment gets its full asset path, title, caption text, the caption
                    // state at the time it is created, and the shared image cache.
                    return PhotoViewerFragment.newInstance(
                        "Gallery192285/gallery_0/" + photoPaths[position],
                        photoTitles[position], photoAltTexts[position],
                        captionsVisible, imageCache);
                }
            }
            return null;
        }

        @Override
        public final Object instantiateItem(final ViewGroup container, final int position) {
            // The base adapter returns either the fragment it already holds for this position or a
            // new one built by getItem. Any earlier reference for the position is cleared and
            // replaced with one to the returned fragment.
            Object fragObject = super.instantiateItem(container, position);
            if (fragObject != null) {
                PhotoViewerFragment frag = (PhotoViewerFragment) fragObject;

                WeakReference<Fragment> oldFragRef = fragmentRefs.get(position);
                if (oldFragRef != null) {
                    oldFragRef.clear();
                }

                fragmentRefs.put(position, new WeakReference<Fragment>(frag));
            }
            return fragObject;
        }
    }

}
