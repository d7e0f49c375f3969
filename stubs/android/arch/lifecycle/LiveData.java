/*
 * Stand-in for android.arch.lifecycle.LiveData (lifecycle 1.1.1 is not served here), written from
 * what the Support Library 28 classes call: holds a value and hands each new one to the observers
 * whose owner is at least STARTED; an observer is dropped when its owner is destroyed.
 */
package android.arch.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class LiveData<T> {

    private final Map<Observer<? super T>, LifecycleBoundObserver> observers = new LinkedHashMap<>();
    private T value;
    private int version = -1;
    private int activeCount = 0;

    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        // Re-observing with an observer already added returns silently here even when the owner
        // differs; the library's `LiveData` throws `IllegalArgumentException` in that case.
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED
                || observers.containsKey(observer)) {
            return;
        }
        LifecycleBoundObserver wrapper = new LifecycleBoundObserver(owner, observer);
        observers.put(observer, wrapper);
        owner.getLifecycle().addObserver(wrapper);
    }

    public void removeObserver(Observer<? super T> observer) {
        LifecycleBoundObserver wrapper = observers.remove(observer);
        if (wrapper != null) {
            wrapper.owner.getLifecycle().removeObserver(wrapper);
            wrapper.setActive(false);
        }
    }

    protected void postValue(final T value) {
        // Each post is delivered on its own here; the library's `LiveData` keeps only the latest
        // value posted before its pending runnable runs.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                setValue(value);
            }
        });
    }

    /**
     * No main-thread check here; the library's `LiveData` throws `IllegalStateException` when
     * `setValue` is called off the main thread.
     */
    protected void setValue(T value) {
        this.version++;
        this.value = value;
        for (LifecycleBoundObserver wrapper : new ArrayList<>(observers.values())) {
            wrapper.dispatch();
        }
    }

    public T getValue() {
        return value;
    }

    public boolean hasActiveObservers() {
        return activeCount > 0;
    }

    /** Called when the number of active observers goes from 0 to 1. */
    protected void onActive() {
    }

    /** Called when the number of active observers goes from 1 to 0. */
    protected void onInactive() {
    }

    private final class LifecycleBoundObserver implements GenericLifecycleObserver {
        final LifecycleOwner owner;
        final Observer<? super T> observer;
        boolean active;
        int lastVersion = -1;

        LifecycleBoundObserver(LifecycleOwner owner, Observer<? super T> observer) {
            this.owner = owner;
            this.observer = observer;
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            Lifecycle.State state = owner.getLifecycle().getCurrentState();
            if (state == Lifecycle.State.DESTROYED) {
                removeObserver(observer);
            } else {
                setActive(state.isAtLeast(Lifecycle.State.STARTED));
            }
        }

        void setActive(boolean nowActive) {
            if (nowActive == active) {
                return;
            }
            active = nowActive;
            activeCount += active ? 1 : -1;
            if (active && activeCount == 1) {
                onActive();
            } else if (!active && activeCount == 0) {
                onInactive();
            }
            dispatch();
        }

        void dispatch() {
            if (active && lastVersion < version) {
                lastVersion = version;
                observer.onChanged(value);
            }
        }
    }
}
