/*
 * Stand-in for android.arch.lifecycle.ViewModelStore (lifecycle 1.1.1 is not served here), written
 * from what the Support Library 28 classes call: the models of one owner, by key.
 */
package android.arch.lifecycle;

import java.util.HashMap;

public class ViewModelStore {

    private final HashMap<String, ViewModel> models = new HashMap<>();

    final void put(String key, ViewModel model) {
        ViewModel previous = models.put(key, model);
        // This stub skips re-putting the same instance; the library clears any replaced model.
        if (previous != null && previous != model) {
            previous.onCleared();
        }
    }

    final ViewModel get(String key) {
        return models.get(key);
    }

    /**
     * Clears every model and empties the store, as its owner goes away for good.
     */
    public final void clear() {
        for (ViewModel model : models.values()) {
            model.onCleared();
        }
        models.clear();
    }
}
