/*
 * Click listener that sends a review decision to the fragment's view model: type 0 sends confirm,
 * and any other type sends decline.
 */
package app.payment3

import android.view.View
import app.ui.FraudReviewOtpFragment

class ClickHandler(
    val owner: FraudReviewOtpFragment, val type: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            0 -> owner.viewModel.handleReviewEvent(StateSet.confirm)
            else -> owner.viewModel.handleReviewEvent(StateSet.decline)
        }

    }
}
