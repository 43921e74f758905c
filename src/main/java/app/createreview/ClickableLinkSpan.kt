/*
 * Span for the moderation document link text; a tap asks the fragment's view model to open the
 * moderation rule screen.
 */
package app.createreview

import android.text.style.ClickableSpan
import android.view.View
import ru.av.feature.productdetails.screens.createreview.CreateReviewFragment

internal class ClickableLinkSpan(
    private val fragment: CreateReviewFragment,
) : ClickableSpan() {

    override fun onClick(widget: View) {
        fragment.viewModel.handleAction(
            AdditionalOptionsListUiModel.ShowModerationRule
        )
    }
}
