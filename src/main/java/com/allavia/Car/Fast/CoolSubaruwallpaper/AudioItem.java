/*
 * Parcelable with no state: writeToParcel writes nothing, and CREATOR builds a new empty instance
 * without reading the parcel. The private constructor leaves CREATOR as the only outside way to
 * obtain one.
 */
package com.allavia.Car.Fast.CoolSubaruwallpaper;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable {
    public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
        @Override
        public final AudioItem createFromParcel(Parcel parcel) {
            return new AudioItem();
        }

        @Override
        public final AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };

    private AudioItem() {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {

    }
}
