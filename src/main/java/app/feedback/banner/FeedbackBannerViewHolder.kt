/*
 * Binds a feedback banner model to its row. It sets the row width, the title, the background image
 * and the tag, shows the link text only when the model has a button, and sends a
 * FeedbackBannerAction to the event handler when the row is tapped. The unchecked cast at the top
 * of bind means the adapter must route only FeedbackBannerUIModel items to this holder.
 */
package app.feedback.banner

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import adapter.BaseViewHolder
import app.events2.EventHandler
import images.loadImage
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.vkusomania.R
import ru.av.vkusomania.databinding.ItemFeedbackBannerBinding

class FeedbackBannerViewHolder(
    parent: ViewGroup,
    val actionProcessor: EventHandler,
    private val fullWidth: Boolean
) : BaseViewHolder(parent, R.layout.item_feedback_banner) {

    private val binding: ItemFeedbackBannerBinding by viewBinding(ItemFeedbackBannerBinding::bind)

    override fun bind(payloads: List<Any?>?, item: Any) {
        // A different item type throws ClassCastException here, before any view is touched.
        item as FeedbackBannerUIModel
        val sizeModifier = 0.65
        with(binding) {
            // The layout params are changed in place. On a 1080-pixel-wide screen, a row that is
            // not full width gets (1080 * 0.65).toInt() = 702 pixels.
            val layoutParams = itemView.layoutParams as RecyclerView.LayoutParams
            if (fullWidth) {
                layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT
            } else {
                layoutParams.width =
                    (itemView.resources.displayMetrics.widthPixels * sizeModifier).toInt()
            }
            textTitle.text = item.title
            imageBackground.visibility = View.VISIBLE
            blurView.visibility = View.VISIBLE
            imageBackground.loadImage(
                url = item.imageUrl,
                cornerRadiusPx = root.context.resources.getDimensionPixelSize(R.dimen.item_banner_image_corner_radius)
            )
            root.setOnClickListener { actionProcessor.handle(FeedbackBannerAction(item)) }
            tagView.uiModel = item.tagUiModel
            // A null color leaves whatever text color the TagView already had.
            item.tagTextColor?.let {
                tagView.setTextColor(it)
            }
            // With no button, the link is hidden and its text is set to null.
            textLink.isVisible = item.button != null
            textLink.text = item.button?.text
        }
    }
}
