package com.allavia.Car.Fast.CoolSubaruwallpaper;

import android.support.v4.content.FileProvider;

/* Just a wrapper around Android Support Library's FileProvider */
public class FileProviderWrapper extends FileProvider
{
    public FileProviderWrapper()
    {
    }
}
