package com.allavia.Car.Fast.CoolSubaruwallpaper;

public interface ProgressListener {

    void onProgress(int progress);

}
