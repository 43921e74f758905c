/*
 * Forwards a throwable to Logger2.e as a bound one-argument reference, and every value of what
 * logs it the same way.
 */
package app.checkout.state

import app.error3.Logger2
import kotlin.jvm.internal.FunctionReferenceImpl

class ErrorReference(val what: Int) : FunctionReferenceImpl(1, Logger2, Logger2::class.java, "e", "e(Ljava/lang/Throwable;)V", 0), Function1<Throwable, Any?> {

    override fun invoke(th: Throwable) {
        when (what) {
            0 -> (receiver as Logger2).e(th)
            else -> (receiver as Logger2).e(th)
        }
    }
}
