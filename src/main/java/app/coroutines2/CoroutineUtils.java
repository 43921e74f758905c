/*
 * Starts a coroutine built from function2 with the given receiver and completion: it passes the
 * coroutine through its interceptor, then resumes it once with Unit through
 * Dispatching.resumeCancellable. Any Throwable raised while creating or starting it goes to
 * completion as a failed Result and is then rethrown, so both the caller and the completion see
 * it.
 */
package app.coroutines2;

import dispatch.Dispatching;

import flow.ChannelFlowProducer;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

public abstract class CoroutineUtils
{

    public static void startCoroutine(Function2 function2, ChannelFlowProducer receiver, ChannelFlowProducer completion)
    {
        try
        {
            Continuation continuation = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(function2, receiver, completion));
            Result.Companion companion = Result.Companion;
            Dispatching.resumeCancellable(continuation, Result.constructor_impl(Unit.INSTANCE), null);
            return;
        }
        catch (Throwable e)
        {
            Result.Companion companion = Result.Companion;
            // Report the failure to the completion before rethrowing it
            completion.resumeWith(Result.constructor_impl(ResultKt.createFailure(e)));
            throw e;
        }
    }

    public CoroutineUtils()
    {
    }
}
