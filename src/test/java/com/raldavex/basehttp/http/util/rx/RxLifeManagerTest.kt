/*
 * Checks that RxLifeManager holds both Disposables and Subscriptions. remove disposes or cancels
 * only the removed item, and clear releases everything still held.
 */
package com.raldavex.basehttp.http.util.rx

import io.reactivex.disposables.Disposables
import io.reactivex.internal.subscriptions.BooleanSubscription
import org.junit.Assert.assertEquals
import org.junit.Test

class RxLifeManagerTest {

    @Test
    fun removeAndClearReleaseWhatWasAdded() {
        val manager = RxLifeManager()
        // Each empty disposable is separate, and its isDisposed shows whether it was released.
        val disposables = List(3) { Disposables.empty() }
        val subscriptions = List(3) { BooleanSubscription() }
        disposables.forEach(manager::add)
        subscriptions.forEach(manager::add)
        manager.remove(disposables[0])
        manager.remove(subscriptions[0])
        // Only the first item of each list is released; the others stay live until clear.
        assertEquals(listOf(true, false, false), disposables.map { it.isDisposed })
        assertEquals(listOf(true, false, false), subscriptions.map { it.isCancelled })
        manager.clear()
        assertEquals(List(6) { true }, disposables.map { it.isDisposed } + subscriptions.map { it.isCancelled })
        // The manager still takes, and later releases, additions after a clear.
        val later = Disposables.empty()
        manager.add(later)
        assertEquals(false, later.isDisposed)
        manager.clear()
        assertEquals(true, later.isDisposed)
    }
}
