package app.dratavia

import adapter.BaseViewHolder
import app.debug.analytics.DrataViaUiModel
import android.view.ViewGroup
import edna.chatcenter.ui.visual.adapters.e_2
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.databinding.ItemDrataViaBinding
import ru.av.vkusomania.R

internal class DrataViaViewHolder(parent: ViewGroup) :
    BaseViewHolder<DrataViaUiModel>(parent, R.layout.item_debug_analytics) {

    var isActive = false

    /**
     * The binding is created from itemView on first use and kept for the holder's lifetime.
     */
    private val binding by ViewBindingProperty { holder: DrataViaViewHolder ->
        ItemDrataViaBinding.bind(holder.itemView)
    }

    override fun bind(payloads: List<Any>?, item: DrataViaUiModel) {
        binding.apply {
            // The listener is replaced on every bind, so a recycled holder never keeps the
            // previous item's listener.
            drataViaCopyButton.setOnClickListener(e_2(12, this@DrataViaViewHolder, this))

            drataViaEventButton.text = item.eventName
            drataViaTimestamp.text = item.timestamp
            drataViaParams.text = item.params
        }
    }

}
