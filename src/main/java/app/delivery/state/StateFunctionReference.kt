/*
 * Acts as a one-argument function whose behaviour depends on the variant. For variant 3 it
 * dispatches the value as a DeliveryScreenState to the receiver view model's store, and for any
 * other variant it logs the value as a Throwable. The superclass arguments describe the referenced
 * method that matches each variant.
 */
package app.delivery.state

import app.error3.Logger2
import kotlin.jvm.internal.FunctionReferenceImpl

class StateFunctionReference(receiver: Any, val variant: Int) :
    FunctionReferenceImpl(
        1,
        receiver,
        if (variant == 3) SavedAddressesViewModel::class.java else Logger2::class.java,
        if (variant == 3) "setState" else "e",
        if (variant == 3) "setState(Lru/av/feature/deliverytypes/screens/delivery/presentation/DeliveryFragmentState;)V" else "e(Ljava/lang/Throwable;)V",
        0
    ),
    Function1<Any?, Any?> {
    fun handleError(e: Throwable) {
        Logger2.error(e)
    }

    override fun invoke(p1: Any?): Any? {
        when (variant) {
            3 -> {
                (this.receiver as SavedAddressesViewModel).store.dispatchState(p1 as DeliveryScreenState)
            }

            else -> handleError(p1 as Throwable)
        }
        return Unit
    }
}
