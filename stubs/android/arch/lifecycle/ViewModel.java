/*
 * Stand-in for android.arch.lifecycle.ViewModel (lifecycle 1.1.1 is not served here), written from
 * what the Support Library 28 classes call: a model kept in a ViewModelStore, told when it is
 * cleared.
 */
package android.arch.lifecycle;

public abstract class ViewModel {

    /**
     * Called when the store that holds this model is cleared; subclasses release what they hold.
     */
    protected void onCleared() {
    }
}
