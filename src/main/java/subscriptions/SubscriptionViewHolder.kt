/*
 * Renders one Subscription in a list row and reports taps on it. bind fills the background colour,
 * expiry badge, texts, text tint, background image, rounded corners and tag label from the item.
 * It then sets a click listener on the container that sends OnItemClickedEvent with that item to
 * the action processor.
 */
package subscriptions

import app.util.view.ViewUtils2
import app.events2.EventHandler
import adapter.ActionViewHolder
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import product.label.ProductLabelUiModel
import images.loadImage
import helpers.NavigationHelper
import ru.av.core.viewbindingpropertydelegate.ViewHolderBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.R
import ru.av.vkusomania.databinding.ItemSubscriptionBinding
import subscription.Subscription
import app.common3.Tag
import app.subscription2.OnItemClickedEvent

class SubscriptionViewHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler,
) : ActionViewHolder(R.layout.item_subscription, parent, actionProcessor) {

    private val binding by ViewHolderBindingProperty { holder: SubscriptionViewHolder ->
        ItemSubscriptionBinding.bind(holder.itemView)
    }

    override fun bind(list: List<Any?>?, item: Any) {
        item as Subscription
        with(binding) {
            // A missing or unparsable colour clears the background, so no colour from an earlier
            // item remains.
            val bgColor = item.background?.value?.let(NavigationHelper::parseColor)
            if (bgColor != null) {
                imageViewBackgroundColor.setBackgroundColor(bgColor.toInt())
            } else {
                imageViewBackgroundColor.background = null
            }
            // GONE rather than INVISIBLE, so an inactive badge takes no layout space.
            imageViewExpiresBadge.visibility = if (item.isActiveBadge) View.VISIBLE else View.GONE
            subLabelText.text = item.textLabel
            subTitle.text = item.textTitle
            // With a null text colour, the label, title and logo keep whatever tint they already
            // had.
            item.textColor?.let { textColor ->
                ColorStateList.valueOf(textColor).let(subLabelText::setTextColor)
                ColorStateList.valueOf(textColor).let(subTitle::setTextColor)
                imageViewLogo.setColorFilter(textColor)
            }

            imageViewBackground.loadImage(url = item.image?.secondary)

            ViewUtils2.applyCornerRadius(imageViewBackground, R.dimen.corner_radius_20)
            ViewUtils2.applyCornerRadius(imageViewBackgroundColor, R.dimen.corner_radius_20)

            // listOfNotNull drops a null result, so an item without a tag gets an empty label
            // list.
            productLabel.setLabels(listOfNotNull(item.tag?.toProductLabel()))
            // The listener is replaced on each bind, so a tap reports the item bound most
            // recently.
            binding.subContainer.setOnClickListener {
                actionProcessor.handle(OnItemClickedEvent(item))
            }
        }
    }

    /**
     * The label text is upper-cased, and the label takes the tag's background and text colours,
     * with null as the last argument.
     */
    private fun Tag.toProductLabel(): ProductLabelUiModel? =
        ProductLabelUiModel(text?.uppercase(), backgroundColor, textColor, null)
}
