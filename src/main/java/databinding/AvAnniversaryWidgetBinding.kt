/*
 * Holds the root ConstraintLayout and the child views of one inflated layout as typed fields, so
 * its users reach each view without looking it up. It implements ViewBinding, whose getRoot hands
 * back the layout's top view.
 */
package databinding

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBinding
import ru.av.widgets.feed.view.FeedWidgetHeaderWithCounterView
import ru.av.widgets.productlabels.ProductLabelsView

/** The views of the home feed's anniversary block (layout `view_feed_widget_av_anniversary`), as `AvAnniversaryWidget` finds them. */
class AvAnniversaryWidgetBinding(
    private val rootView: ConstraintLayout,
    val guidelineTop: Guideline,
    val headerWithCounterPrizes: FeedWidgetHeaderWithCounterView,
    val headerWithCounterShops: FeedWidgetHeaderWithCounterView,
    val imageViewBackground: AppCompatImageView,
    val imageViewLevel: AppCompatImageView,
    val productLabelsView: ProductLabelsView,
    val textViewEventEndedInfo: AppCompatTextView,
    val textViewHeader: AppCompatTextView,
    val textViewMoreInfo: AppCompatTextView,
) : ViewBinding {
    /**
     * Returns the root it was built with, typed as ConstraintLayout so callers need no cast.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
