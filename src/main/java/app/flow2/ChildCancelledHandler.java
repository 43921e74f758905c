package app.flow2;

import app.coroutines.fold.CancellableJob;

import kotlinx.coroutines.flow.internal.ChildCancelledException;

public final class ChildCancelledHandler extends CancellableJob {

    // A child flow cancelled with ChildCancelledException is not passed on as a failure
    @Override
    public final boolean handleChildCancellation(Throwable throwable) {
        if (throwable instanceof ChildCancelledException) {
            return true;
        }
        return cancelWith(throwable);
    }

    protected ChildCancelledHandler() {
        super(null, null);
    }

}
