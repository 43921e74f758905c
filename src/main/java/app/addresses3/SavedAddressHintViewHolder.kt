package app.addresses3

import adapter.ActionViewHolder
import address.ui.SavedAddressHintUiModel
import android.view.ViewGroup
import app.binding3.BindingFactory
import app.events2.EventHandler
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.feature.address.databinding.SavedAddressHintBinding
import ru.av.vkusomania.R

class SavedAddressHintViewHolder(parent: ViewGroup, actionProcessor: EventHandler) :
    ActionViewHolder<SavedAddressHintUiModel>(R.layout.item_saved_addresses_hint, parent, actionProcessor) {

    private val binding: SavedAddressHintBinding by ViewBindingProperty(BindingFactory(14))

    override fun bind(payloads: List<Any>?, item: SavedAddressHintUiModel) {
        // hintResId is a string resource id. An id with no matching resource makes setText throw
        // Resources.NotFoundException.
        binding.textView.setText(item.hintResId)
    }
}
