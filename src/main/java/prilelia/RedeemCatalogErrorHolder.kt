/*
 * View holder for the redeem catalogue's error row. bind shows the ErrorUiModel's description in a
 * view binding built from itemView through ViewBindingProperty.
 */
package prilelia

import android.view.ViewGroup
import adapter.ActionViewHolder
import app.events2.EventHandler
import app.product3.ErrorUiModel
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.databinding.ItemRedeemCatalogErrorBinding
import ru.av.vkusomania.R

class RedeemCatalogErrorHolder(parent: ViewGroup, actionProcessor: EventHandler) :
    ActionViewHolder(R.layout.item_redeem_catalog_error, parent, actionProcessor) {

    private val bindingDelegate = ViewBindingProperty { holder: RedeemCatalogErrorHolder -> ItemRedeemCatalogErrorBinding.bind(holder.itemView) }
    private val binding: ItemRedeemCatalogErrorBinding by bindingDelegate

    override fun bind(list: List<Any?>?, o: Any) {
        // The cast throws ClassCastException if any other type is bound to this row.
        val item = o as ErrorUiModel
        binding.run {
            textViewError.text = item.description
        }
    }
}
