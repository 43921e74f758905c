/*
 * Binds a header row. It rounds the corners and shows a background image, or a solid colour when
 * no image URL exists. It also colours the text and sets a tap handler that sends the header's
 * deep link.
 */
package obbevo.feed

import app.util.view.ViewUtils2
import android.view.View
import android.view.ViewGroup
import adapter.ActionViewHolder
import app.events2.EventHandler
import app.feed.ui.HeaderUiModel
import bonus2.BonusSpendWidgetAction
import images.loadImage
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.R
import ru.av.vkusomania.databinding.ItemObbevoHeaderBinding
class HeaderViewHolder(
    parent: ViewGroup,
    processor: EventHandler
) :
    ActionViewHolder(R.layout.item_obbevo_header, parent, processor) {
    private val binding by viewBinding(ItemObbevoHeaderBinding::bind)

    override fun bind(payloads: List<Any?>?, item: Any) {
        item as HeaderUiModel

        binding.run {
            ViewUtils2.applyCornerRadius(root, R.dimen.corner_radius_20)

            // Prefers the primary image and falls back to the secondary one; the result is null
            // when both are null or the image itself is null.
            val imageUrl = item.image?.primary ?: item.image?.secondary
            if (imageUrl != null) {
                imageViewBg.loadImage(
                    url = imageUrl
                )
                imageViewBg.visibility = View.VISIBLE
            } else {
                // Without an image, the colour fills the root and GONE removes the image view from
                // the layout.
                root.setBackgroundColor(item.backgroundColor)
                imageViewBg.visibility = View.GONE
            }

            textView.run {
                text = item.text
                setTextColor(item.textColor)
            }

            // A new lambda each bind captures the current item, so a recycled view sends the link
            // of the row it now shows.
            root.setOnClickListener { onHeaderClick(item) }
        }
    }

    /** app.calendar.ItemClickListener's case 19, moved here: a tap sends the header's link. */
    fun onHeaderClick(item: HeaderUiModel) {
        actionProcessor.handle(BonusSpendWidgetAction(item.deepLink))
    }
}
