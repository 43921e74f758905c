/*
 * Shows a section title row. bind sets secondaryText from the TitleSettingItemUiModel's
 * titleSettingType resource id and attaches no listeners.
 */
package app.settings6.viewholder

import adapter.ActionViewHolder
import android.view.ViewGroup
import app.events2.EventHandler
import app.settings6.TitleSettingItemUiModel
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemTitleSettingBinding
import ru.av.vkusomania.R

class TitleSettingViewHolder(
    parent: ViewGroup,
    processor: EventHandler,
) : ActionViewHolder(R.layout.item_title_setting, parent, processor) {

    private val binding by ViewBindingProperty { holder: TitleSettingViewHolder -> ItemTitleSettingBinding.bind(holder.itemView) }

    override fun bind(payloads: List<Any?>?, item: Any) {
        item as TitleSettingItemUiModel
        binding.secondaryText.setText(item.titleSettingType.titleResId)
    }
}
