/*
 * Shows one captured analytics event as a list row. bind casts the item to DebugAnalyticsUiModel,
 * so another item type throws ClassCastException, then writes the event name, timestamp and
 * parameter text into views reached through a binding made from itemView.
 */
package app.dratavia

import adapter.BaseViewHolder
import app.debug.analytics.DebugAnalyticsUiModel
import android.view.ViewGroup
import device.info.ClipboardVibratorUtils
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemDebugAnalyticsBinding
import ru.av.vkusomania.R

internal class DebugAnalyticsViewHolder(parent: ViewGroup) :
    BaseViewHolder(parent, R.layout.item_debug_analytics) {

    var isActive = false

    private val binding by ViewBindingProperty { holder: DebugAnalyticsViewHolder ->
        ItemDebugAnalyticsBinding.bind(holder.itemView)
    }

    /**
     * Payloads are not read, so every update rewrites all three texts.
     */
    override fun bind(payloads: List<Any?>?, item: Any) {
        item as DebugAnalyticsUiModel
        binding.apply {
            // The listener is set again on each bind and passes the row's root view to the
            // clipboard helper, not the item.
            drataViaCopyButton.setOnClickListener { ClipboardVibratorUtils.copyToClipboard(it.context, root) }

            drataViaEventButton.text = item.eventName
            drataViaTimestamp.text = item.timestamp
            drataViaParams.text = item.params
        }
    }

}
