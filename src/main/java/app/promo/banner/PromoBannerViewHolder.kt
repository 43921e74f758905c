/*
 * Binds a PromoBannerItemUiModel into the item_promo_banner layout for a list adapter. Each bind
 * sets the caption's visibility, text and colour, loads the item's optimized image with a fallback
 * URL and centre crop, and installs a click listener. That listener sends a
 * PromoBannerClickedAction for the bound item to the shared EventHandler.
 */
package app.promo.banner

import android.view.View
import android.view.ViewGroup
import adapter.BaseViewHolder
import app.events2.EventHandler
import images.loadImage
import android.graphics.scale.ImageScaleType
import utils.applyCornerRadius
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.R
import ru.av.vkusomania.databinding.ItemPromoBannerBinding

internal class PromoBannerViewHolder(
    parent: ViewGroup,
    private val clickListener: EventHandler
) : BaseViewHolder(parent, R.layout.item_promo_banner) {

    /**
     * The binding is taken from this holder's itemView through the delegate, so it always refers
     * to the inflated item_promo_banner view.
     */
    private val binding by ViewBindingProperty { holder: PromoBannerViewHolder ->
        ItemPromoBannerBinding.bind(holder.itemView)
    }

    /**
     * Captured at construction, before any bind changes the colour, so a recycled holder can
     * restore the layout's original colours for an item with no textColor.
     */
    private val defaultTextColors = binding.textView.textColors

    override fun bind(filters: List<Any?>?, entity: Any) {
        // The adapter must pass a PromoBannerItemUiModel here; any other entity makes this cast
        // throw ClassCastException.
        val item = entity as PromoBannerItemUiModel
        with(binding) {
            textView.apply {
                visibility = if (item.textVisibility) View.VISIBLE else View.GONE
                text = item.text
                // A null colour restores the view's default text colour.
                item.textColor?.let { setTextColor(it) } ?: setTextColor(defaultTextColors)
            }
            imageView.run {
                applyCornerRadius(R.dimen.promo_banner_corner_radius, 6)
                val optimizedImage = item.optimizedImage
                // When the item has no optimizedImage, both the primary and the fallback URL
                // passed to the loader are null.
                loadImage(
                    url = optimizedImage?.primary,
                    fallbackUrl = optimizedImage?.secondary,
                    scaleType = ImageScaleType.CENTER_CROP
                )
                // The listener is replaced on every bind, so a recycled holder reports the item it
                // currently shows rather than an earlier one.
                setOnClickListener {
                    clickListener.handle(PromoBannerClickedAction(item))
                }
            }
        }
    }
}
