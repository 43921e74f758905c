/*
 * Shows one navigation row of the settings list: a title from the item's setting type and a grey
 * right arrow. A tap on the row sends NavigationSettingClickEvent with the whole item through
 * actionProcessor.
 */
package app.settings6.viewholder

import adapter.ActionViewHolder
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.colors.tint
import app.events2.EventHandler
import app.res.loadDrawable
import app.settings6.NavigationSettingItemUiModel
import textviews.setDrawables
import app.settings7.NavigationSettingClickEvent
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemNavigationSettingBinding
import ru.av.vkusomania.R

class NavigationSettingViewHolder(
    parent: ViewGroup,
    private val processor: EventHandler,
) : ActionViewHolder(R.layout.item_navigation_setting, parent, processor) {

    private val binding by ViewBindingProperty { holder: NavigationSettingViewHolder -> ItemNavigationSettingBinding.bind(holder.itemView) }

    override fun bind(payloads: List<Any?>?, item: Any) {
        item as NavigationSettingItemUiModel
        binding.run {
            // When titleResId is null, setText is skipped and the view keeps whatever text it
            // already had.
            item.settingType.titleResId?.let(textTitle::setText)
            // The arrow is loaded and tinted with grey_50 on every bind. If loading gives null,
            // null is passed as the right drawable.
            val arrow = loadDrawable(R.drawable.ic_16_arrow_right, root.context)?.also {
                it.tint(ContextCompat.getColor(root.context, R.color.grey_50))
            }
            textTitle.setDrawables(right = arrow)
            root.setOnClickListener { onNavigationClick(item) }
        }
    }

    /** A tap on the row (kind 16 of the merged orderhistory.adapter.ActionClickListener, moved here). */
    internal fun onNavigationClick(item: NavigationSettingItemUiModel) {
        actionProcessor.handle(NavigationSettingClickEvent(item))
    }
}
