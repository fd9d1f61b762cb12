/*
 * Runs a 60-second countdown built from an RxJava interval, delivering each step, errors and
 * completion to callbacks set through a Builder. start replaces any running countdown, and stop
 * disposes it.
 */
package com.melbelor.datacollect.utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 倒计时：每秒在主线程发出剩余秒数（60 … 1），结束时回调 onComplete
 */
public class Rx2Timer {

    private static final long TAKE = 60;

    private final Consumer<Long> onEmit;
    private final Action onComplete;
    private final Consumer<Throwable> onError;
    private Disposable disposable;

    private Rx2Timer(Builder builder) {
        onEmit = builder.onEmit;
        onComplete = builder.onComplete;
        onError = builder.onError;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * 重新开始计时
     */
    public void start() {
        // Disposing first means a second start restarts at 60 instead of running two countdowns.
        stop();
        // interval emits 0 at once, then one value per second. take keeps 60 ticks, and map turns
        // tick 0 into 60 and tick 59 into 1, after which onComplete runs. Ticks come from a
        // background scheduler, so observeOn moves delivery to the main thread. All three
        // callbacks must be set beforehand, because subscribe rejects null arguments.
        disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(TAKE)
                .map(tick -> TAKE - tick)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onEmit, onError, onComplete);
    }

    /**
     * After dispose, no further values or completion are delivered.
     */
    public void stop() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public static class Builder {
        private Consumer<Long> onEmit;
        private Action onComplete;
        private Consumer<Throwable> onError;

        public Builder onEmit(Consumer<Long> onEmit) {
            this.onEmit = onEmit;
            return this;
        }

        public Builder onComplete(Action onComplete) {
            this.onComplete = onComplete;
            return this;
        }

        public Builder onError(Consumer<Throwable> onError) {
            this.onError = onError;
            return this;
        }

        public Rx2Timer build() {
            return new Rx2Timer(this);
        }
    }
}
