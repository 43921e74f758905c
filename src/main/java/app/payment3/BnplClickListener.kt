package app.payment3

import android.view.View
import app.ui.OrderBnplFragment

/** The pay-in-parts offer's buttons: [index] 0 applies (pays in parts), 1 declines. */
class BnplClickListener(private val fragment: OrderBnplFragment, private val index: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (index == 0) fragment.viewModel.apply() else fragment.viewModel.decline()
    }
}
