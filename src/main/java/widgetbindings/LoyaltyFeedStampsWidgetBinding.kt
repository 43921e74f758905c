package widgetbindings

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import ru.av.widgets.tag.TagView

/** The views of the loyalty feed's stamps widget (view_loyalty_feed_stamps_widget), bound by the widget itself. */
internal class LoyaltyFeedStampsWidgetBinding(
    private val rootView: ConstraintLayout,
    val backgroundImage: AppCompatImageView,
    val detailsTextView: AppCompatTextView,
    val tagView: TagView,
) : ViewBinding {
    override fun getRoot() = rootView
}
