/*
 * Binds the preview block at the top of promo details: an optional background colour, an optional
 * icon with its own background and expiry badge, and a background image whose height comes from
 * the model and which loads with a cross-fade.
 */
package app.obrorix.ui

import ru.av.core.viewbindingpropertydelegate.viewBinding

import android.view.ViewGroup
import adapter.ActionViewHolder
import androidx.core.view.isVisible
import app.events2.EventHandler
import app.promo.details.PromoDetailsPreviewUiModel
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import images.loadImage
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.databinding.ItemPromoDetailsPreviewBinding
import ru.av.vkusomania.R

class PreviewViewHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler,
) : ActionViewHolder(R.layout.item_promo_details_preview, parent, actionProcessor) {

    private val binding by viewBinding(ItemPromoDetailsPreviewBinding::bind)

    override fun bind(list: List<Any?>?, item: Any) {
        item as PromoDetailsPreviewUiModel
        binding.apply {
            // Without a colour the root keeps whatever background it had, including one set by an
            // earlier bind.
            item.backgroundColor?.let { root.setBackgroundColor(it) }

            item.icon?.let { iconModel ->
                imageViewIcon.isVisible = true
                imageViewIcon.setupBackgroundColor(iconModel.backgroundColor)
                imageViewIcon.showExpiresBadge = iconModel.isActive
                imageViewIcon.setDrawable(iconModel.iconUrl)
            } ?: run {
                // With no icon model the icon is hidden, so a recycled holder does not show the
                // previous item's icon.
                imageViewIcon.isVisible = false
            }

            // heightResId is a dimension resource, turned into pixels here. The layout params are
            // changed in place before the image loads.
            imageViewBackground.layoutParams.height = itemView.resources.getDimensionPixelSize(item.heightResId)
            imageViewBackground.loadImage(url = item.backgroundImageUrl, transition = DrawableTransitionOptions.withCrossFade())
        }
    }
}
