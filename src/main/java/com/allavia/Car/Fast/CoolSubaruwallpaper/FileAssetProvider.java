/*
 * Content provider that serves files bundled in the app's assets, treating a URI's path minus its
 * leading slash as the asset path. openAssetFile and openTypedAssetFile return the asset's
 * descriptor, query returns a single metadata row, and getType and query report image/jpeg for
 * every URI. Write operations change nothing: delete and update return 0 and insert returns null.
 * The other methods use the AssetManager cached in onCreate.
 */
package com.allavia.Car.Fast.CoolSubaruwallpaper;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider
{

    private AssetManager assets;

    public FileAssetProvider()
    {
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        return 0;
    }

    @Override
    public String getType(Uri uri)
    {
        return "image/jpeg";
    }

    /**
     * Builds the error text from a string resource with the URI as its format argument, through
     * the application singleton.
     */
    private static String buildErrorMessage(Uri uri)
    {
        return AndromoApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        return null;
    }

    @Override
    public boolean onCreate()
    {
        this.assets = getContext().getAssets();
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode)
    {
        return null;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException
    {
        // Example: a URI path /images/a.jpg becomes the asset path images/a.jpg.
        String filePath = uri.getPath().substring(1);

        if(filePath == null)
        {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }

        try
        {
            return this.assets.openFd(filePath);
        }
        catch(IOException ex)
        {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException
    {
        String filePath = uri.getPath().substring(1);

        if(filePath == null)
        {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }

        try
        {
            return this.assets.openFd(filePath);
        }
        catch(IOException ex)
        {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        String filePath = uri.getPath().substring(1);
        long length = 0;

        if(filePath != null)
        {
            try
            {
                // The descriptor is opened only to read the asset's length and is closed right
                // after.
                AssetFileDescriptor fd = this.assets.openFd(filePath);

                if(fd != null)
                {
                    length = fd.getLength();

                    try
                    {
                        fd.close();
                    }
                    catch(IOException ex)
                    {
                        // Do nothing. Can't do much anyway.
                    }
                }
            }
            catch(IOException ex)
            {
                // Do nothing. Just report a 0-sized file.
            }
        }

        String[] columns;

        // A length of 0, whether from an empty asset or a failed open, omits the SIZE column, so
        // no size is reported.
        if(length == 0)
        {
            columns = new String[] { OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
        }
        else
        {
            columns = new String[] { OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
        }

        MatrixCursor matrixCursor = new MatrixCursor(columns);
        Object values[];

        if(length == 0)
        {
            // Values must follow the column order above. The DATA column repeats the last path
            // segment instead of holding a file path.
            values = new Object[] { uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()};
        }
        else
        {
            values = new Object[] { uri.getLastPathSegment(), length, "image/jpeg", uri.getLastPathSegment()};
        }

        matrixCursor.addRow(values);
        return matrixCursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        return 0;
    }
}
