/*
 * Stand-in for android.arch.lifecycle.ViewModelStoreOwner (lifecycle 1.1.1 is not served here),
 * written from what the Support Library 28 classes call.
 */
package android.arch.lifecycle;

public interface ViewModelStoreOwner {

    ViewModelStore getViewModelStore();
}
