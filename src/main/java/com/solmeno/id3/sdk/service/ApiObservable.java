/*
 * Wraps one RxJava Flowable request so that a caller chains observable, success, error and
 * subscribe, then keeps the object to call dispose. subscribe runs the flowable on an io thread
 * and hands each item, or the first error, to the main thread, where the callbacks stored in the
 * fields are read. Any throwable reaches the error callback as an ApiException.
 */
package com.solmeno.id3.sdk.service;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * One request: the work runs on an io thread once subscribe is called, and success or error runs
 * on the main thread. success and error return this so they can be chained.
 */
public class ApiObservable<T> {
    public interface SuccessCallback<T> {
        void onSuccess(T t);
    }

    public interface ErrorCallback {
        void onError(ApiException e);
    }

    private Flowable<T> flowable;
    private SuccessCallback<T> successCallback;
    private ErrorCallback errorCallback;
    private Disposable disposable;

    public ApiObservable<T> observable(Flowable<T> flowable) {
        this.flowable = flowable;
        return this;
    }

    public ApiObservable<T> success(SuccessCallback<T> callback) {
        this.successCallback = callback;
        return this;
    }

    public ApiObservable<T> error(ErrorCallback callback) {
        this.errorCallback = callback;
        return this;
    }

    /**
     * observable must have been called first, because flowable is used without a check. Each call
     * starts a new subscription and replaces disposable, so dispose reaches only the latest one.
     * Callbacks are read when a result arrives, so one set after subscribe but before delivery
     * still runs.
     */
    public ApiObservable<T> subscribe() {
        disposable = flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> {
                    if (successCallback != null) {
                        successCallback.onSuccess(t);
                    }
                }, throwable -> {
                    // Either callback may be left unset, and the item or error is then dropped.
                    if (errorCallback != null) {
                        errorCallback.onError(ApiException.error(throwable));
                    }
                });
        return this;
    }

    /**
     * Calling this before subscribe does nothing.
     */
    public void dispose() {
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
