/*
 * Callback for a tap on a photo, given the photo's position.
 */
package com.allavia.Car.Fast.CoolSubaruwallpaper;

public interface PhotoClickListener {

    void onPhotoClick(int position);

}
