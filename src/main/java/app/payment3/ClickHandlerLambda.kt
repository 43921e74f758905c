/*
 * Handles a one-argument callback for the fragment's payment view model. Kind 0 expects a View and
 * tells the router to navigate to the return-order screen. Any other kind expects a CardListItem
 * and sends it to the view model as a card-selected event.
 */
package app.payment3

import android.view.View
import app.ui.PayloadParser
import kotlin.jvm.internal.Lambda

internal class ClickHandlerLambda(private val fragment: PayloadParser, private val kind: Int) : Lambda<Any>(1), (Any?) -> Any? {
    override fun invoke(p0: Any?): Any? = when (kind) {
        0 -> {
            p0 as View
            val router = (fragment.getViewModel() as PaymentViewModel).router
            (router as RouterImpl).navigate(NavigationCommand(ReturnOrderScreenType()))
            Unit
        }
        else -> {
            val item = p0 as CardListItem
            (fragment.getViewModel() as PaymentViewModel).handleEvent(CardSelectedEvent(item))
            Unit
        }
    }
}
