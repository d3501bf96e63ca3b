package com.valvitor.mmbs.shared.basic;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer for BaseActivity.execute: subclasses take onNext; errors are ignored.
 */
public class BaseSubscriber<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
