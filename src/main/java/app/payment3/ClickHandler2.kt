/*
 * Click listener that sends one of two BNPL events to the order screen view model, chosen by the
 * action code.
 */
package app.payment3

import android.view.View
import app.ui.TransactionCollector

class ClickHandler2(
    private val _buttonsList: TransactionCollector,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        val CODE = TransactionCollector.CODE
        // Action 0 sends F and any other value sends E. A view model that is not an
        // OrderScreenViewModel throws ClassCastException.
        when (action) {
            0 -> {
                (_buttonsList.viewModel as OrderScreenViewModel).onEvent(BnplRequestKind.F)
            }

            else -> {
                (_buttonsList.viewModel as OrderScreenViewModel).onEvent(BnplRequestKind.E)
            }
        }
    }
}
