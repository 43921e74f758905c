/*
 * A zero-argument function bound to one SkeletonLayout; each invoke calls invalidateMask() on it,
 * so it can be passed as a () -> Unit callback.
 */
package skeleton

import com.faltenreich.skeletonlayout.SkeletonLayout
import kotlin.Unit
import kotlin.jvm.internal.FunctionReferenceImpl

class SkeletonInvalidateMaskFunction(receiver: Any?) : FunctionReferenceImpl(0, receiver, SkeletonLayout::class.java, "invalidateMask", "invalidateMask()V", 0), Function0<Unit> {
    override fun invoke() {
        (this.receiver as SkeletonLayout).invalidateMask()
    }
}
