/*
 * Per-source observer for ZipCoordinator: it holds its own subscription in the AtomicReference it
 * extends, stores its success in slot index of the shared values array, and forwards errors to the
 * parent's fail.
 */
package concurrent.zip;

import single.ReduceProfileResult;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import action.Action2;
import helpers.EmitterUtils;
import views.ViewUtils2;

public final class ZipObserver extends AtomicReference implements ReduceProfileResult {
    @Override
    public void onSubscribe(Action2 d) {
        EmitterUtils.setOnce(this, d);
    }

    public final ZipCoordinator parent;

    public final int index;

    public ZipObserver(ZipCoordinator parent, int index) {
        this.parent = parent;
        this.index = index;
    }

    @Override
    public void onSuccess(Object value) {
        Object result;
        ZipCoordinator zipCoordinator = this.parent;
        ReduceProfileResult reduceProfileResult = zipCoordinator.downstream;
        Object[] values = zipCoordinator.values;
        if (values != null) {
            values[this.index] = value;
        }
        // Only the decrement that reaches exactly 0 zips; after a dispose or failure the count is
        // already 0, so a late success yields -1 and emits nothing. A null from the zipper throws
        // inside the try and goes to onError instead.
        if (zipCoordinator.decrementAndGet() == 0) {
            try {
                result = zipCoordinator.zipper.apply(values);
                Objects.requireNonNull(result, "The zipper returned a null value");
            } catch (Throwable error) {
                ViewUtils2.throwIfFatal(error);
                zipCoordinator.values = null;
                reduceProfileResult.onError(error);
                return;
            }
            zipCoordinator.values = null;
            reduceProfileResult.onSuccess(result);
        }
    }

    @Override
    public void onError(Throwable e) {
        this.parent.fail(this.index, e);
    }
}
