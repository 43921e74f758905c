/*
 * Binds a first-level picker entry as plain text in the picker item layout. It hides the dot and
 * flash icons on every bind and passes clicks on the text to the contract.
 */
package pickerview

import android.view.ViewGroup
import androidx.core.view.isVisible
import adapter.BaseViewHolder
import pickerview.contract.PickerViewContract
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.R
import ru.av.vkusomania.databinding.ItemPickerViewBinding

class PlainPickerViewHolder(
    parent: ViewGroup,
    private val itemClickListener: PickerViewContract
) : BaseViewHolder(parent, R.layout.item_picker_view) {

    private val binding: ItemPickerViewBinding by ViewBindingProperty { viewHolder: PlainPickerViewHolder ->
        ItemPickerViewBinding.bind(viewHolder.itemView)
    }

    override fun bind(list: List<Any?>?, data: Any) {
        // Throws a ClassCastException unless data is a FirstPickerItemUiModel.
        data as FirstPickerItemUiModel

        with(binding) {
            tvValue.text = data.value
            // Both icons are reset on each bind, so a recycled view never keeps them visible.
            imageDot.isVisible = false
            imageFlash.isVisible = false
            tvValue.setOnClickListener {
                itemClickListener.onClickEvent(data)
            }
        }
    }
}
