/*
 * Provides an RxJava transformer that completes an Observable when the Android lifecycle of its
 * view reaches ON_DESTROY.
 */
package com.ttvideodownload.jess.arms.utils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.ttvideodownload.jess.arms.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

public final class RxLifecycleUtils {

    private RxLifecycleUtils() {
    }

    /**
     * Ends the stream when the view's lifecycle reaches ON_DESTROY. A view without a lifecycle
     * leaves the stream as it is.
     */
    public static <T> ObservableTransformer<T, T> bindToLifecycle(IView view) {
        return upstream -> {
            // The check happens when the transformer is applied to a stream, not when
            // bindToLifecycle is called.
            if (!(view instanceof LifecycleOwner)) {
                return upstream;
            }
            Lifecycle lifecycle = ((LifecycleOwner) view).getLifecycle();
            // Runs once per subscription, so each subscribed stream adds its own lifecycle
            // observer.
            Observable<Lifecycle.Event> destroyed = Observable.create(emitter -> {
                LifecycleEventObserver observer = (source, event) -> {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        emitter.onNext(event);
                    }
                };
                lifecycle.addObserver(observer);
                // Removes the observer when takeUntil disposes this source, after destruction or
                // when the downstream is disposed, so the lifecycle does not keep it.
                emitter.setCancellable(() -> lifecycle.removeObserver(observer));
            });
            // On the first ON_DESTROY, the downstream completes and the upstream is disposed.
            return upstream.takeUntil(destroyed);
        };
    }
}
