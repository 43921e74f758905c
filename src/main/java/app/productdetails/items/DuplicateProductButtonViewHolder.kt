/*
 * Binds a NavigationButtonToDuplicateProduct item to a button row made of an optional discount
 * tag, a label and a rounded background. The label's text and start padding come from resource ids
 * on the item, and a tap on the background sends NavigateToDuplicateProduct to actionProcessor.
 * The binding is resolved from itemView through ViewBindingProperty. Each bind rewrites every view
 * property it touches and the click listener, so a recycled holder keeps nothing from the previous
 * item.
 */
package app.productdetails.items

import android.view.ViewGroup
import androidx.core.view.isVisible
import app.enums.NavigationButtonToDuplicateProduct
import app.events2.EventHandler
import app.productdetail.NavigateToDuplicateProduct
import app.utils.getColorCompat
import app.ui.args.TagViewUiModel
import androidx.core.view.updatePaddingRelative
import app.viewutils.setCornerRadius as setRoundedCorners
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.databinding.ItemButtonToDuplicateProductBinding
import ru.av.vkusomania.R

internal class DuplicateProductButtonViewHolder(
    parent: ViewGroup,
    private val actionProcessor: EventHandler,
) :
    BaseViewHolder(parent, R.layout.item_button_to_duplicate_product) {

    private val binding: ItemButtonToDuplicateProductBinding by ViewBindingProperty { holder: DuplicateProductButtonViewHolder ->
        ItemButtonToDuplicateProductBinding.bind(holder.itemView)
    }

    override fun bind(payloads: List<Any?>?, item: Any) {
        // The cast throws ClassCastException if any other model type is routed to this holder.
        item as NavigationButtonToDuplicateProduct
        binding.tagViewDiscountValue.apply {
            isVisible = item.tagViewVisibility
            // uiModel is set to null when the tag is hidden, so a recycled view also drops the tag
            // model of an earlier item.
            uiModel = (
                if (item.tagViewVisibility) {
                    TagViewUiModel(
                        text = itemView.context.getString(R.string.minus_thirty_percent),
                        textColor = getColorCompat(R.color.white_100, itemView.context),
                        backgroundColor = getColorCompat(R.color.avocado, itemView.context),
                        isVisible = true
                    )
                } else {
                    null
                }
            )
        }
        // discountButtonTextRes and discountButtonTextSpacingRes are resource ids carried by the
        // item: one string and one dimension, which getDimensionPixelSize converts to whole
        // pixels.
        binding.textViewDiscount.text =
            itemView.context.getString(item.discountButtonTextRes)
        binding.textViewDiscount.updatePaddingRelative(
            start = itemView.resources.getDimensionPixelSize(
                item.discountButtonTextSpacingRes
            )
        )

        // setRoundedCorners is setCornerRadius imported under another name. The listener captures
        // the item of this bind and is replaced on every bind.
        with(binding.viewBackground) {
            setRoundedCorners(R.dimen.corner_radius_24)
            // The item's condition goes with the event.
            setOnClickListener { actionProcessor.handle(NavigateToDuplicateProduct(item.condition)) }
        }
    }
}
