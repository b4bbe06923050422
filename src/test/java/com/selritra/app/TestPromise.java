/*
 * Lets a test read how a module settled a promise, and block until it does, across threads, for up
 * to ten seconds.
 */
package com.selritra.app;

import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.Promise;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The JavaScript side of a promise: what the module settled it with first; later calls are ignored. */
class TestPromise implements Promise {
    private final CountDownLatch mSettled = new CountDownLatch(1);
    volatile boolean resolved;
    volatile Object value;
    volatile Throwable error;

    @Override
    public void resolve(Object value) {
        if (settled()) {
            return;
        }
        // The value and the flag are written before the latch opens, so a thread returning from
        // await sees both.
        this.value = value;
        resolved = true;
        mSettled.countDown();
    }

    @Override
    public void reject(Throwable throwable) {
        if (settled()) {
            return;
        }
        error = throwable;
        mSettled.countDown();
    }

    boolean settled() {
        return mSettled.getCount() == 0;
    }

    TestPromise await() throws InterruptedException {
        // Fails the test with "promise settled" if nothing settles within ten seconds.
        assertTrue("promise settled", mSettled.await(10, TimeUnit.SECONDS));
        return this;
    }
}
