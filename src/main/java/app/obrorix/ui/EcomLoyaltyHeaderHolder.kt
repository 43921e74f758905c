/*
 * Binds a subscribed loyalty header from a SubscribedHeader. It sets the title, a counter built
 * from progress, a divider string and maxProgress, and a progress bar fed the same numbers and
 * colours. A prize image is loaded from a url.
 */
package app.obrorix.ui

import app.events2.EventHandler
import android.text.style.TextAppearanceSpan
import android.view.ViewGroup
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemPromoDetailsEcomLoyaltyHeaderBinding
import images.loadImage
import android.graphics.scale.ImageScaleType
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.R
import app.ui.text.StyledTextBuilder
import app.promo.details.SubscribedHeader

class EcomLoyaltyHeaderHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler
) : PromoDetailsItemHolder(
    parent = parent,
    actionProcessor = actionProcessor,
    layoutResId = R.layout.item_promo_details_ecom_loyalty_header,
    variant = 0
) {
    private val binding by ViewBindingProperty { holder: EcomLoyaltyHeaderHolder ->
        ItemPromoDetailsEcomLoyaltyHeaderBinding.bind(holder.itemView)
    }

    /**
     * The base class's bind is not called, so PromoDetailsItemHolder's row click and selection
     * rendering do not apply to this row.
     */
    override fun bind(payloads: List<Any?>?, item: Any) {
        item as SubscribedHeader

        binding.title.text = item.title

        // For progress 3 and maxProgress 10, the counter reads "3", then the divider string, then
        // "10"; only "3" gets the counter text appearance.
        binding.counter.setText(
            StyledTextBuilder().apply {
                appendStyled(
                    item.progress.toString(),
                    TextAppearanceSpan(binding.root.context, R.style.Text_AzbukaVkusa_Regular_Header_L_Progress_Counter)
                )

                append(binding.root.resources.getString(R.string.ecom_missions_completed_counter_divider))

                append(item.maxProgress.toString())
            }
        )

        // The bar takes the same two numbers as the counter, so the text and the bar show the same
        // progress.
        binding.progressBar.progress = item.progress
        binding.progressBar.maxProgress = item.maxProgress
        binding.progressBar.progressColor = item.progressColor
        binding.progressBar.progressBackgroundColor = item.progressBackgroundColor
        // The image is centred inside its view without cropping and is not darkened.
        binding.imageViewPrize.loadImage(
            url = item.image.url,
            scaleType = ImageScaleType.CENTER_INSIDE,
            darkenImage = false
        )
    }

}
