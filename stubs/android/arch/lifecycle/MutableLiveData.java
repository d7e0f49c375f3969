/*
 * Stand-in for android.arch.lifecycle.MutableLiveData (lifecycle 1.1.1 is not served here), written
 * from what the Support Library 28 classes call: a LiveData whose value anyone may set.
 */
package android.arch.lifecycle;

public class MutableLiveData<T> extends LiveData<T> {

    @Override
    public void postValue(T value) {
        super.postValue(value);
    }

    @Override
    public void setValue(T value) {
        super.setValue(value);
    }
}
