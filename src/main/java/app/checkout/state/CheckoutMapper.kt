/*
 * Converts CheckoutData into the UI model through the view model's checkoutUiMapper. Every value
 * of what does the same, and any other input type fails the cast.
 */
package app.checkout.state

import app.checkout4.CheckoutData
import eh.i_2

class CheckoutMapper(val viewModel: CheckoutViewModel, val what: Int) : i_2<Any?, Any?> {
    override fun apply(data: Any?): Any? {
        return when (what) {
            0 -> viewModel.checkoutUiMapper.map((data as CheckoutData))
            else -> viewModel.checkoutUiMapper.map((data as CheckoutData))
        }
    }
}
