package app.productdetails.items

import android.view.ViewGroup
import androidx.core.view.isVisible
import app.enums.NavigationButtonToDuplicateProduct
import app.events2.EventHandler
import app.res.getColorCompat
import app.ui.args.TagViewUiModel
import app.views.setRoundedCorners
import app.views.updatePaddingRelative
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.feature.productdetails.databinding.ItemButtonToDuplicateProductBinding
import ru.av.vkusomania.R

/**
 * Button leading to a duplicate product, with an optional discount tag; tapping it sends the bound
 * item itself as the event.
 */
internal class DuplicateProductButtonViewHolder(
    parent: ViewGroup,
    private val actionProcessor: EventHandler,
) :
    BaseViewHolder<NavigationButtonToDuplicateProduct>(parent, R.layout.item_button_to_duplicate_product) {

    private val binding: ItemButtonToDuplicateProductBinding by ViewBindingProperty(
        ItemButtonToDuplicateProductBinding::bind
    )

    override fun bind(items: List<Any>, item: NavigationButtonToDuplicateProduct) {
        binding.tagViewDiscountValue.apply {
            isVisible = item.tagViewVisibility
            // The tag model is built only when the tag is visible; otherwise null is passed.
            setUiModel(
                if (item.tagViewVisibility) {
                    TagViewUiModel(
                        text = itemView.context.getString(R.string.minus_thirty_percent),
                        textColor = getColorCompat(R.color.white_100, itemView.context),
                        backgroundColor = getColorCompat(R.color.avocado, itemView.context),
                        backgroundType = true
                    )
                } else {
                    null
                }
            )
        }
        binding.textViewDiscount.text =
            itemView.context.getString(item.discountButtonTextRes)
        // Only the start padding changes, taken from the item's dimension resource and set on
        // every bind, so a recycled view does not keep the previous item's offset.
        binding.textViewDiscount.updatePaddingRelative(
            start = itemView.resources.getDimensionPixelSize(
                item.discountButtonTextSpacingRes
            )
        )

        with(binding.viewBackground) {
            setRoundedCorners(R.dimen.corner_radius_24)
            // The whole item is the event, so the handler gets all of its fields.
            setOnClickListener { actionProcessor.handle(item) }
        }
    }
}
