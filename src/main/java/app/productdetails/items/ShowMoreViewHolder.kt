/*
 * Binds the expand or collapse control of the product details list. It only reflects the item's
 * isExpanded flag and reports clicks.
 */
package app.productdetails.items

import ru.av.core.viewbindingpropertydelegate.getValue

import android.view.ViewGroup
import app.enums.ShowMoreItemUiModel
import app.events2.EventHandler
import app.productdetail.OnShowMoreClicked
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.databinding.ItemShowMoreBinding
import ru.av.vkusomania.R

class ShowMoreViewHolder(
    parent: ViewGroup,
    private val actionProcessor: EventHandler
) : BaseViewHolder(parent, R.layout.item_show_more) {

    // region <!-- fields
    private val binding: ItemShowMoreBinding by ViewBindingProperty { holder: ShowMoreViewHolder -> ItemShowMoreBinding.bind(holder.itemView) }
    // endregion

    override fun bind(payloads: List<Any?>?, item: Any) {
        item as ShowMoreItemUiModel

        with(binding) {

            // The event is created fresh and carries no item data. The label and selected state
            // change only when a later bind supplies a new item.
            binding.root.setOnClickListener {
                actionProcessor.handle(OnShowMoreClicked())
            }

            binding.title.setText(
                if (item.isExpanded)
                    R.string.product_card_big_expanded_label
                else
                    R.string.product_card_big_collapsed_label
            )

            // The selected state mirrors isExpanded, so selector drawables or colors in the layout
            // can switch with it.
            binding.title.isSelected = item.isExpanded
        }
    }
}
