/*
 * Combines the success values of n sources into one result. The AtomicInteger count starts at n,
 * each ZipObserver decrements it after storing its value, and the first error or a dispose sets it
 * to 0, so isDisposed is also true once all n have succeeded.
 */
package concurrent.zip;

import single.ReduceProfileResult;
import function.Mapper;

import java.util.concurrent.atomic.AtomicInteger;

import action.Action2;
import helpers.EmitterUtils;
import navigation.NavigationHelper;

public final class ZipCoordinator extends AtomicInteger implements Action2 {
    public final ReduceProfileResult downstream;
    public final Mapper zipper;
    public final ZipObserver[] observers;
    public Object[] values;

    public ZipCoordinator(ReduceProfileResult actual, int n, Mapper zipper) {
        super(n);
        this.downstream = actual;
        this.zipper = zipper;
        ZipObserver[] o = new ZipObserver[n];
        for (int i = 0; i < n; i++) {
            o[i] = new ZipObserver(this, i);
        }
        this.observers = o;
        this.values = new Object[n];
    }

    public void fail(int index, Throwable e) {
        // getAndSet(0) lets only the first failure or dispose act: with n = 3 and one success, the
        // count is 2, an error from index 1 drops it to 0 and disposes observers 0 and 2, and any
        // later error goes to NavigationHelper.onError.
        if (getAndSet(0) > 0) {
            ZipObserver[] a = this.observers;
            int n = a.length;
            // dispose every observer except the one that failed
            for (int i = 0; i < index; i++) {
                EmitterUtils.dispose(a[i]);
            }
            for (int i = index + 1; i < n; i++) {
                EmitterUtils.dispose(a[i]);
            }
            this.values = null;
            this.downstream.onError(e);
        } else {
            NavigationHelper.onError(e);
        }
    }

    public boolean isDisposed() {
        return get() <= 0;
    }

    @Override
    public void dispose() {
        if (getAndSet(0) > 0) {
            for (ZipObserver d : this.observers) {
                EmitterUtils.dispose(d);
            }
            this.values = null;
        }
    }
}
