/*
 * Tracks Disposables in a CompositeDisposable and Subscriptions in a list, so that clear releases
 * both at once. Additions to the list and the composite, and changes to the list, are made under
 * this instance's lock.
 */
package com.raldavex.basehttp.http.util.rx

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import org.reactivestreams.Subscription

/**
 * @description : Rx DIS 管理器 方便Rx生命周期管理
 */
class RxLifeManager {

    private val compositeDisposable = CompositeDisposable()
    private val subscriptionList = mutableListOf<Subscription>()

    /**
     * Disposable
     */
    fun add(disposable: Disposable?) {
        disposable?.let {
            synchronized(this) {
                compositeDisposable.add(disposable)
            }
        }
    }

    fun add(subscription: Subscription?) {
        subscription?.let {
            synchronized(this) {
                subscriptionList.add(subscription)
            }
        }
    }

    /**
     * CompositeDisposable.remove also disposes the disposable when it was in the container.
     */
    fun remove(disposable: Disposable?) {
        disposable?.let {
            compositeDisposable.remove(it)
        }
    }

    fun remove(subscription: Subscription?) {
        subscription?.let {
            // The subscription is cancelled even if it was never added.
            it.cancel()
            synchronized(this) {
                subscriptionList.remove(it)
            }
        }
    }

    /**
     * Disposes every tracked Disposable and cancels every Subscription, leaving both containers
     * empty and still accepting new adds.
     */
    fun clear() {
        compositeDisposable.clear()
        synchronized(this) {
            for (sub: Subscription in subscriptionList) {
                sub.cancel()
            }
            subscriptionList.clear()
        }
    }
}
