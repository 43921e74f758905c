/*
 * Shows one store feature as an icon and a title in a list row inflated from
 * adapter_store_description.
 */
package store

import ru.av.core.viewbindingpropertydelegate.viewBinding

import android.view.ViewGroup
import adapter.BaseViewHolder
import ru.av.vkusomania.databinding.AdapterStoreDescriptionBinding
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.R

class StoreDescriptionViewHolder(parent: ViewGroup)
    : BaseViewHolder(parent, R.layout.adapter_store_description) {

    private val binding by viewBinding(AdapterStoreDescriptionBinding::bind)

    override fun bind(payloads: List<Any?>?, item: Any) {
        // Payloads are ignored, so every bind redraws both views; an item of any other type throws
        // ClassCastException.
        val storeFeatureUiModel = item as StoreFeatureUiModel
        binding.icon.setImageResource(storeFeatureUiModel.iconRes)
        binding.title.setText(storeFeatureUiModel.name)
    }
}
