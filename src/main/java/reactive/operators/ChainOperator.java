/*
 * Single whose kind picks how the held upstream is subscribed: kind 0 treats it as a SingleSource,
 * any other kind as an RxSingle.
 */
package reactive.operators;

import app.dispatch.DispatchingObserver;
import rxcore.ReduceProfileResult;
import rxcore.RxSingle;
import rxcore.Single;
import rxcore.SingleSource;
import wrappers.SubscribeWrapper;

public final class ChainOperator extends Single {
    public final int kind;
    public final Object upstream;
    public final Object handler;
    public final Object context;

    public ChainOperator(Object upstream, Object handler, Object context, int kind) {
        this.kind = kind;
        this.upstream = upstream;
        this.handler = handler;
        this.context = context;
    }

    @Override
    public final void observeActual(ReduceProfileResult reduceProfileResult) {
        // Both branches hand the new observer this operator and the downstream target; an upstream
        // of the wrong type for the kind fails with ClassCastException.
        switch (this.kind) {
            case 0:
                ((SingleSource) this.upstream).subscribe(new DispatchingObserver(3, this, reduceProfileResult));
                return;
            default:
                ((Single) ((RxSingle) this.upstream)).subscribe(new SubscribeWrapper(this, reduceProfileResult, 5));
                return;
        }
    }
}
