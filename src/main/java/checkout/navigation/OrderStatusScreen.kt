/*
 * Navigation step that builds an OrderStatusFragment and puts its argument into the fragment's
 * arguments under a fixed key. When the argument has no isPaymentFlowCompleted, it first makes a
 * copy that takes the step's isSingleTop instead.
 */
package checkout.navigation

import androidx.fragment.app.Fragment
import device.info.FragmentArgsUtil
import kotlin.reflect.KClass
import kotlinx.parcelize.Parcelize
import app.navigation2.FragmentChainStep
import app.parcelable.OrderStatusScreenArgument
import ru.av.feature.checkout.screens.orderconfirmation.view.OrderStatusFragment

@Parcelize
class OrderStatusScreen(
    val argument: OrderStatusScreenArgument,
) : FragmentChainStep(0) {
    override fun getScreenClass(): KClass<*> = OrderStatusFragment::class

    override fun getFragment(): Fragment {
        // A non-null flag keeps the argument object as given; a null one leads to a new argument
        // where orderCode and checkoutErrorMessage carry over unchanged and only the flag is
        // filled from isSingleTop.
        val argument =
            if (argument.isPaymentFlowCompleted != null) {
                argument
            } else {
                OrderStatusScreenArgument(
                    orderCode = argument.orderCode,
                    checkoutErrorMessage = argument.checkoutErrorMessage,
                    isPaymentFlowCompleted = isSingleTop,
                )
            }

        val fragment = OrderStatusFragment()
        FragmentArgsUtil.putArguments(
            fragment,
            "ru.av.feature.checkout.screens.orderconfirmation.view.KEY_ARGUMENT" to argument,
        )
        return fragment
    }
}
