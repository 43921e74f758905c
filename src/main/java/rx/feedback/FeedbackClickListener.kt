/*
 * Forwards a fixed UI action, chosen by an integer code given at construction, to the feedback
 * view's action processor; clicks do nothing while no processor is set.
 */
package rx.feedback

import android.view.View
import ru.av.widgets.errorview.FeedbackView

class FeedbackClickListener(
    val feedbackView: FeedbackView,
    val actionType: Int
) : View.OnClickListener {
    override fun onClick(it: View) {
        // Codes 0, 1 and 2 map to specific actions; any other value, negatives included, falls
        // through to LinkedProductsUiModel.
        when (actionType) {
            0 -> feedbackView.actionProcessor?.handle(EmptyReviewsUiModel)
            1 -> feedbackView.actionProcessor?.handle(MarkdownInfoItemUiModel)
            2 -> feedbackView.actionProcessor?.handle(FarmerInfoUiModel)
            else -> feedbackView.actionProcessor?.handle(LinkedProductsUiModel)
        }
    }
}
