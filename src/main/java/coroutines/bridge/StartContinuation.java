/*
 * Continuation that, once resumed, starts a new coroutine running an AdditionalOptionsListUiModel
 * block built on the delegate FlowSubscription. The coroutine is created unintercepted, then
 * intercepted, and resumed with Unit to begin it. getContext returns the context given at
 * construction.
 */
package coroutines.bridge;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import continuations.ContinuationResumer;

public final class StartContinuation implements Continuation<Unit> {
    public final CoroutineContext context;
    public final FlowSubscription delegate;

    public StartContinuation(CoroutineContext coroutineContext, FlowSubscription flowSubscription) {
        this.context = coroutineContext;
        this.delegate = flowSubscription;
    }

    public CoroutineContext getContext() {
        return this.context;
    }

    public void resumeWith(Object obj) {
        FlowSubscription flowSubscription = this.delegate;
        AdditionalOptionsListUiModel block = new AdditionalOptionsListUiModel(flowSubscription);
        try {
            // The delegate is passed as the coroutine's completion, so it receives the block's
            // eventual result.
            Continuation intercepted = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, flowSubscription));
            Result.Companion companion = Result.Companion;
            ContinuationResumer.resume(intercepted, Result.constructor_impl(Unit.INSTANCE));
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            flowSubscription.resumeWith(Result.constructor_impl(ResultKt.createFailure(th)));
            throw th;
        }
    }
}
