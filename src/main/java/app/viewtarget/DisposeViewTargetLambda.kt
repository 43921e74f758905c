/*
 * Suspend lambda that leaves a ViewTargetRequestHolder with no request, whether or not one was
 * set. The file-wide suppression lets it use coil and lifecycle members that are not otherwise
 * visible here. invoke builds a fresh copy through create and runs its body at once with a
 * successful Unit result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.viewtarget

import androidx.lifecycle.x_2
import coil.request.ViewTargetRequestDelegate
import coil.target.GenericViewTarget
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure

// Drops the holder's current request: cancels its job and removes its lifecycle observers.
class DisposeViewTargetLambda(
    @JvmField val target: ViewTargetRequestHolder,
    continuation: Continuation<Any?>?
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as DisposeViewTargetLambda).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        result.throwOnFailure()
        val holder = this.target
        val viewTargetRequestDelegate: ViewTargetRequestDelegate? = holder.request
        if (viewTargetRequestDelegate != null) {
            viewTargetRequestDelegate.e.a(null)
            val viewTarget: GenericViewTarget<*> = viewTargetRequestDelegate.c
            val lifecycle = viewTargetRequestDelegate.d
            // lifecycle.c is called with the view target only when it is an x_2, while the
            // delegate itself is passed to it in every case.
            if (viewTarget is x_2) {
                lifecycle.c(viewTarget)
            }
            lifecycle.c(viewTargetRequestDelegate)
        }
        // The request is cleared even when none was held, so running this twice is harmless.
        holder.request = null
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return DisposeViewTargetLambda(target, completion as Continuation<Any?>)
    }
}
