/*
 * Binds the catalog's expand/collapse button: its label follows ExpandModel.isExpanded, it
 * stretches inside a flexbox row, and a tap sends the opposite state to the category handler.
 */
package app.catalog

import adapter.ActionViewHolder
import android.view.ViewGroup
import app.category2.ExpandCategoriesClicked
import com.google.android.flexbox.FlexboxLayoutManager
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue
import app.events2.EventHandler
import dorvira.ExpandModel
import ru.av.vkusomania.databinding.ItemExpandBinding
import ru.av.vkusomania.R

class ExpandCategoryViewHolder(viewGroup: ViewGroup, categoryActionProcessor: EventHandler) :
    ActionViewHolder(R.layout.item_expand, viewGroup, categoryActionProcessor) {
    private val binding: ItemExpandBinding by viewBinding(ItemExpandBinding::bind)

    override fun bind(payloads: List<Any?>?, item: Any) {
        item as ExpandModel
        binding.button.setText(
            if (item.isExpanded) R.string.catalog_category_list_collapse
            else R.string.catalog_category_list_expand
        )
        (itemView.layoutParams as? FlexboxLayoutManager.LayoutParams)?.apply { flexGrow = 1f }
        // The requested state is inverted from the bound item, so isExpanded true sends
        // ExpandCategoriesClicked(false); rebinding replaces the listener with the current item's
        // value.
        binding.button.setOnClickListener { actionProcessor.handle(ExpandCategoriesClicked(!item.isExpanded)) }
    }
}
