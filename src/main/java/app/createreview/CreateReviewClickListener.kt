/*
 * Click listener for the two answers of the cancel-writing prompt; each tap becomes one action for
 * the fragment's view model.
 */
package app.createreview

import android.view.View
import ru.av.feature.productdetails.screens.createreview.CreateReviewFragment

internal class CreateReviewClickListener(
    private val fragment: CreateReviewFragment,
    // 0 sends CancelWritingNegativeClick, any other value sends CancelWritingPositiveClick
    private val mode: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // In the view model, negative restores the saved comment and positive starts sending the
        // review.
        when (mode) {
            0 -> fragment.viewModel.handleAction(
                AdditionalOptionsListUiModel.CancelWritingNegativeClick
            )

            else -> fragment.viewModel.handleAction(
                AdditionalOptionsListUiModel.CancelWritingPositiveClick
            )
        }
    }
}
