/*
 * Shows a grid of square thumbnails for the gallery's image assets and lets the user open an
 * image, set it as the wallpaper or share it. onCreate sizes the columns from the screen and
 * builds PhotoAdapter. Its view holders send taps to onPhotoClick and build a context menu whose
 * group id picks the action and whose item id carries the position; onContextItemSelected decodes
 * these. The wallpaper path either streams the asset straight to WallpaperManager or copies it
 * into the public Pictures folder, maps it to a media store Uri and offers a chooser.
 * selectedPosition and permissionRequestCode carry the choice across the asynchronous storage
 * permission request, and wallpaperPending links a direct wallpaper change to the receiver
 * registered in onCreate and unregistered in onDestroy.
 */
package com.allavia.Car.Fast.CoolSubaruwallpaper;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery192285 extends AndromoActivity implements PhotoClickListener {
    /**
     * Starts at -1 to mean not yet loaded; onCreate fills it from MenuActions.loadSavedIndex only
     * while it still holds -1.
     */
    int savedIndex = -1;

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    private int lastPosition = -1;
    /**
     * Set to true just before a direct WallpaperManager.setStream call and reset on failure; the
     * receiver shows its success toast only while this is true, so wallpaper changes made
     * elsewhere are ignored.
     */
    private boolean wallpaperPending = false;
    /**
     * Inner receiver so it can read and clear wallpaperPending; registered in onCreate and
     * unregistered in onDestroy, and those two calls must stay paired.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    /**
     * Asset-relative prefix put in front of every name from both string arrays; the result serves
     * as the thumbnail cache key, the path opened from assets and the path part of the share Uri.
     */
    private static final String RESOURCE_ROOT = "Gallery192285/gallery_0/";

    /**
     * Wallpaper actions are disabled on devices for which DeviceCheck.isWallpaperUnsupported() returns
     * true.
     */
    private static boolean wallpaperEnabled = !DeviceCheck.isWallpaperUnsupported();
    /**
     * Together with wallpaperEnabled this decides whether view holders register a context menu
     * listener at all and which entries the menu gets.
     */
    private static boolean shareEnabled = true;

    /**
     * Set to 2 before storage permission is requested; onRequestPermissionsResult matches case 2
     * to resume the wallpaper action.
     */
    int permissionRequestCode;
    /**
     * Position chosen in the context menu, kept so the permission callback, which arrives later,
     * can call setWallpaper for the same image.
     */
    private int selectedPosition;

    private static AndromoActivity.AppHelper appHelper = new AndromoActivity.AppHelper();

    /**
     * Binds thumbnail names from a string array to square grid cells; the item count is the array
     * length, read once in the constructor.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        String[] fileNames;
        private final LayoutInflater inflater;

        Resources resources;
        private ImageCache imageCache = null;
        private PhotoClickListener listener;

        /**
         * Thumbnails come from this array, while getAssetPath indexes Gallery192285_photo_files
         * with the same position, so both arrays must list images in the same order and length.
         */
        int fileNamesResId = R.array.Gallery192285_photo_index_files;

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // Safe cast because onCreateViewHolder only ever creates PhotoViewHolder instances.
            final PhotoViewHolder vh = (PhotoViewHolder) holder;
            if (vh != null && vh.thumbnail != null) {
                final String fileName = RESOURCE_ROOT + fileNames[position];

                // The thumbnail view is tagged with the asset path it should show, and the target
                // handed to the cache holds the same path.
                TagMatchingDrawableTarget target = new TagMatchingDrawableTarget(vh.thumbnail, fileName);
                vh.thumbnail.setTag(fileName);

                BitmapDrawable cachedBitmap = imageCache.getDrawable(fileName, target);
                // A cached drawable is shown at once and the tag is cleared; when the cache
                // returns null the image is left to the target.
                if (cachedBitmap != null) {
                    vh.thumbnail.setImageDrawable(cachedBitmap);
                    vh.thumbnail.setTag(null);
                }
            }
        }

        /**
         * Side length in pixels for every cell, taken from columnWidth in onCreate.
         */
        private int thumbnailSize;

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the item view itself.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(view, thumbnailSize, listener);
        }

        @Override
        public final int getItemCount() {
            return fileNames.length;
        }

        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
                View.OnCreateContextMenuListener {

            ImageView thumbnail = null;
            private PhotoClickListener clickListener;

            public PhotoViewHolder(View itemView, int size, PhotoClickListener listener) {
                super(itemView);
                clickListener = listener;
                itemView.setOnClickListener(this);
                // With both actions disabled no menu listener is set, so a long press shows no
                // menu.
                if (wallpaperEnabled || shareEnabled)
                    itemView.setOnCreateContextMenuListener(this);
                thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
                // The same size is used for width and height, which makes each cell square.
                if (thumbnail != null)
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(size, size));
            }

            @Override
            public final void onClick(View v) {
                if (clickListener != null) {
                    // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while an item is
                    // being removed; the value is passed on unchanged.
                    int index = getAdapterPosition();
                    clickListener.onPhotoClick(index);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
                // The adapter position becomes the menu item id and the group id names the action,
                // 1 for wallpaper and 3 for share; onContextItemSelected reads both back.
                int index = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled)
                    menu.add(1, index, 0, R.string.photo_context_menu_wallpaper);
                if (shareEnabled)
                    menu.add(3, index, 0, R.string.photo_context_menu_share);
            }
        }

        /**
         * The name array is read once here, so binding and getItemCount both work from this
         * snapshot; the image cache is a shared instance taken from the context.
         */
        public PhotoAdapter(Context context, int imageSize, PhotoClickListener listener) {
            inflater = LayoutInflater.from(context);
            imageCache = ImageCache.getInstance(context);
            resources = context.getResources();
            fileNames = resources.getStringArray(fileNamesResId);
            thumbnailSize = imageSize;
            this.listener = listener;
        }

    }

    protected RecyclerView recycler;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * layoutType picks the layout manager in onCreate and also whether the spacing decoration is
     * added.
     */
    private int layoutType = 1; // 0 = list, 1 = grid

    PhotoAdapter adapter;

    private int columnWidth = 0;
    private int columnCount = 0;

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery192285_activity_title);
    }

    @Override
    protected final String getScreenName() {
        return "Photo Index";
    }

    private Uri saveImageToPictures(int position, boolean saveAsWallpaper) {
        String imageUrl = getAssetPath(position);
        Uri imageUri;
        String dstPath;
        if (!"".equals(imageUrl)) {
            imageUri = Uri.parse(imageUrl);
            if (imageUri != null) {
                String imageName = imageUri.getLastPathSegment();
                // The extension keeps its dot: for a last segment of "a.jpg", lastIndexOf gives 1
                // and the extension is ".jpg".
                String imageExt = imageName.substring(imageName.lastIndexOf("."));
                if (saveAsWallpaper) {
                    if (imageName != null && !"".equals(imageName)) {
                        imageExt = imageName.substring(imageName.lastIndexOf("."));
                        imageName = "wallpaper";
                    } else {
                        imageName = "wallpaper";
                        imageExt = ".jpg";
                    }
                } else {
                    if (imageName == null || "".equals(imageName)) {
                        imageName = "image";
                        imageExt = ".jpg";
                    }
                }

                File appDir;
                // Below API 8 the public Pictures directory is not available from Environment, so
                // the same folder is built by hand under external storage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                    appDir = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), File.separator + "Cool Subaru Wallpaper");
                else
                    appDir = new File(Environment.getExternalStorageDirectory()
                            + File.separator + "Pictures" + File.separator + "Cool Subaru Wallpaper");

                // Creates the folder and any missing parents on the first save.
                if (!appDir.exists())
                    appDir.mkdirs();

                dstPath = appDir.getAbsolutePath();

                if (dstPath != null)
                    dstPath = uniqueFileUrl(dstPath, imageName, imageExt);

                Uri fileUri;
                File localFile = null;

                if (dstPath != null) {
                    fileUri = Uri.parse(dstPath);
                    if (fileUri != null)
                        localFile = new File(fileUri.getPath());
                } else
                    fileUri = null;

                if (localFile != null) {
                    AssetManager assetManager = getResources().getAssets();
                    try {
                        // openFd works only for assets stored uncompressed in the package;
                        // otherwise it throws IOException, which is printed, and the Uri is still
                        // returned although no file was written.
                        AssetFileDescriptor afd = assetManager.openFd(imageUrl);
                        copyAssetToFile(afd, localFile);
                        // The scan request lets the media store index the new file, which
                        // findOrInsertMediaUri then queries.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return fileUri;
            }
        }
        return null;
    }

    /**
     * Looks up the media store row whose DATA column equals the file's absolute path and returns
     * its content Uri built from the row id. The scan requested after saving may not have run yet;
     * in that case no row matches, and if the file exists a new row pointing at it is inserted.
     * Returns null when there is no row and no file. The cursor is closed on both paths.
     */
    private static Uri findOrInsertMediaUri(Context context, File file) {
        String absolutePath = file.getAbsolutePath();
        final Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{ MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] { absolutePath },
                null);
        if (cursor != null && cursor.moveToFirst()) {
            final int idIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            final int id = cursor.getInt(idIndex);
            cursor.close();
            final Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            return Uri.withAppendedPath(baseUri, String.valueOf(id));
        }
        if (cursor != null)
            cursor.close();
        if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, absolutePath);
            return context.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return null;
    }

    private static String uniqueFileUrl(String dstPath, String imageName, String imageExt) {
        int count = 0;
        String fileName = imageName + imageExt;

        File newFile = new File(dstPath, fileName);
        while (newFile.exists()) {
            count++;
            fileName = imageName + count + imageExt;
            newFile = new File(dstPath, fileName);
        }
        return "file://" + dstPath + File.separator + fileName;
    }

    /**
     * Streams the asset into the file in 8 KB chunks; an IOException is printed and rethrown to
     * the caller, and both streams are closed in the finally block.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetDescriptor, File dstFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            byte[] buffer = new byte[8192];
            int read;

            in = new BufferedInputStream(assetDescriptor.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(dstFile));

            // read returns -1 at end of stream, and only the bytes actually read on each pass are
            // written.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw(e);
        } finally {
            try {
                if (in != null)
                   in.close();
                if (out != null)
                   out.close();
            } catch (IOException e) {
                // Close failed!
                e.printStackTrace();
                throw(e);
            }
        }
    }

    /**
     * Maps a grid position to the full-size asset path; an empty array entry gives "", which every
     * caller treats as no image. The position must be within the array's bounds.
     */
    private String getAssetPath(int position) {
        String[] fileNames = getResources().getStringArray(R.array.Gallery192285_photo_files);
        if (!"".equals(fileNames[position]))
            return RESOURCE_ROOT + fileNames[position];
        else
            return "";
    }

    final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Below API 9, when WallpaperCompat.hasStreamSupport() is false, the asset is streamed
     * straight into WallpaperManager; otherwise the work goes to setAsImage. wallpaperPending is
     * raised first so the wallpaper-changed broadcast produces the success toast.
     */
    private void setWallpaper(int position) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperCompat.hasStreamSupport()) {
                String imagePath = getAssetPath(position);
                if (!"".equals(imagePath)) {
                    try {
                        wallpaperPending = true;
                        InputStream rawImage = getResources().getAssets().open(imagePath);
                        WallpaperManager.getInstance(this).setStream(rawImage);
                        // The input stream is closed only after setStream has consumed it.
                        rawImage.close();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                setAsImage(position);
            }
        }
    }

    /**
     * Saves a copy of the image, maps it to a media store content Uri and offers a chooser of apps
     * that accept ACTION_ATTACH_DATA. If no app can take it, the code opens the wallpaper chooser
     * when WallpaperCompat.hasWallpaperChooser() is true, and otherwise sets the wallpaper
     * directly from the asset stream.
     */
    private void setAsImage(int position) {
        if (wallpaperEnabled) {
            String imagePath = getAssetPath(position);
            if (!"".equals(imagePath)) {
                // wallpaperEnabled is always true here because of the outer check, so the copy is
                // saved under the wallpaper name.
                Uri imageUri = saveImageToPictures(position, wallpaperEnabled);
                File imageFile = new File(imageUri.getPath());

                imageUri = findOrInsertMediaUri(this, imageFile);

                if (imageUri != null) {
                    final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(imageUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // The grant flags let whichever app is chosen open the content Uri.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    final Intent choosedIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // FLAG_ACTIVITY_NEW_TASK starts the chooser in a new task.
                    choosedIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(choosedIntent);
                    } catch (ActivityNotFoundException e) {
                        //no application can set the image as wallpaper, use the built-in system dialog instead
                        if (WallpaperCompat.hasWallpaperChooser()) {
                            WallpaperCompat.openWallpaperChooser(this);
                        } else {
                            try {
                                if (!"".equals(imagePath)) {
                                    try {
                                        wallpaperPending = true;
                                        InputStream rawImage = getResources().getAssets().open(imagePath);
                                        WallpaperManager.getInstance(this).setStream(rawImage);
                                        rawImage.close();
                                    } catch (IOException ex) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException ne) {
                          }
                      }
                    }
                }
            }
        }
    }

    /**
     * Finds the content activity by class name at run time and passes the tapped position as the
     * "index_position" extra. CLEAR_TOP removes activities above an existing instance in the task.
     * If the class cannot be found, the tap does nothing.
     */
    @Override
    public final void onPhotoClick(int position) {
        try {
            Class<?> contentClass = Class.forName("com.allavia.Car.Fast.CoolSubaruwallpaper.Gallery192285_Content");
            Intent intent = new Intent(Gallery192285.this, contentClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            ActivityLauncher.start(this, intent);
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    protected final boolean shouldShowAds() {
        return false;
    }

    @Override
    protected final boolean isPromoEnabled() {
        // Asks the shared helper with the key "none".
        return appHelper.checkEnabled(this, "none");
    }

    @Override
    protected final void setupContentView() {
        setContentView(R.layout.photo_index_main);
    }

    /**
     * After the base ad setup, places a banner in contentAdLayout; onCreate makes the same
     * showBanner call.
     */
    @Override
    public final void initAds() {
        super.initAds();
        LinearLayout contentAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdManager.showBanner(this, contentAdLayout);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Item ids are grid positions, so -1 falls through to the base handler. Group 1 sets the
     * wallpaper after making sure storage write permission is held, group 2 is consumed with no
     * action and group 3 shares. When permission is missing, a rationale dialog is shown first if
     * the platform asks for one; the grant result comes back in onRequestPermissionsResult.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int position = item.getItemId();
        if (position != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        permissionRequestCode = 2;
                        selectedPosition = position;
                        if (ContextCompat.checkSelfPermission(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String dialogMessage = getString(R.string.file_save_permission_request);
                                // One listener serves both buttons; only the positive button sends
                                // the permission request, so cancel ends the flow.
                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            ActivityCompat.requestPermissions(Gallery192285.this,
                                                    new String[]{
                                                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    permissionRequestCode);
                                        }
                                    }
                                };
                                AlertDialog requestDialog = new AlertDialog.Builder(this)
                                        .setMessage(dialogMessage)
                                        .setPositiveButton(android.R.string.ok, listener)
                                        .setNegativeButton(android.R.string.cancel, listener)
                                        .create();
                                requestDialog.show();
                            } else {
                                ActivityCompat.requestPermissions(this,
                                        new String[]{
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        permissionRequestCode);
                            }
                        } else {
                            setWallpaper(position);
                        }
                    }
                    return true;
                case 2:
                    return true;
                case 3:
                    if (shareEnabled) {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        // The type is declared as image/jpeg for every asset, whatever its
                        // extension.
                        intent.setType("image/jpeg");

                        String imageUrl = getAssetPath(position);
                        if (!"".equals(imageUrl)) {
                            Uri imageUri = Uri.parse("content://"+"com.allavia.Car.Fast.CoolSubaruwallpaper.provider.FileAssetProvider"+"/" + imageUrl);

                            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                            intent = Intent.createChooser(intent, getString(R.string.share_using));
                        } else {
                            // An empty asset entry leaves nothing to share, so no activity is
                            // started.
                            intent = null;
                        }

                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                    return true;
            }
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Registers the wallpaper receiver first, then builds the grid. If the layout has no recycler,
     * grid setup is skipped but the banner is still shown.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Listens for wallpaper-changed broadcasts so the receiver can confirm direct wallpaper
        // changes.
        registerReceiver(wallpaperReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));

        if(savedIndex == -1) {
            savedIndex = MenuActions.loadSavedIndex(this);
        }

        setupActivity();

        recycler = (RecyclerView) findViewById(R.id.recycler);
        if (recycler != null) {

            Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            // Columns are about a third of the shorter screen side. For 2340x1080, width is
            // min(780, 360) = 360 and 2340 / 360 = 6, but 6.5 exceeds 6, so the count becomes 7
            // and the width becomes 2340 / 7 = 334.
            columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = (display.getWidth() / columnWidth);
            // Rounds the column count up when the width does not divide evenly. The next line then
            // shrinks each column so the full row fits the screen width with no leftover gap.
            if (columnCount < (display.getWidth() / (double) columnWidth)) columnCount++;
            columnWidth = display.getWidth() / columnCount;

            // Item changes never change the RecyclerView's own size, which lets it skip relayout
            // of itself.
            recycler.setHasFixedSize(true);

            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }

            recycler.setLayoutManager(layoutManager);

            adapter = new PhotoAdapter(this, columnWidth, this);

            // Spacing is added only in grid mode, using a spacing value of 4.0.
            if (layoutType == 1)
                recycler.addItemDecoration(new ItemSpacingDecoration(this, 4.0f));

            recycler.setAdapter(adapter);
        }

        LinearLayout contentAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdManager.showBanner(this, contentAdLayout);
    }

    /**
     * Menu creation and selection are left entirely to the base activity.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Request code 2 resumes the wallpaper action for selectedPosition when the first result is a
     * grant. A denial, or an empty result array from an interrupted request, does nothing. Other
     * codes go to the base activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case 2: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(selectedPosition);
                }
                break;
            }
            default: super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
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

}
