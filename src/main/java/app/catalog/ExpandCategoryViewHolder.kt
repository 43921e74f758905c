package app.catalog

import adapter.ActionViewHolder
import android.view.ViewGroup
import app.catalog.bindings.BindingFactory
import app.events2.EventHandler
import edna.chatcenter.ui.visual.adapters.e_2
import dorvira.DorviRaModel
import rollout.BehaviorLayoutParams
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.feature.catalog.databinding.CategoryButtonBinding
import ru.av.vkusomania.R

class ExpandCategoryViewHolder(viewGroup: ViewGroup, categoryActionProcessor: EventHandler) :
    ActionViewHolder<DorviRaModel>(R.layout.item_expand, viewGroup, categoryActionProcessor) {
    private val actionProcessor: EventHandler
    private val binding: CategoryButtonBinding by ViewBindingProperty(BindingFactory(23))

    override fun bind(payloads: List<Any>?, item: DorviRaModel) {
        // The label names what a click will do: collapse when expanded, expand otherwise.
        binding.button.setText(
            if (item.isExpanded) R.string.catalog_category_list_collapse
            else R.string.catalog_category_list_expand
        )
        (itemView.layoutParams as? BehaviorLayoutParams)?.apply { weight = 1f }
        // Rebound with the current item every time, so a recycled holder's click carries the
        // present expanded state.
        binding.button.setOnClickListener(
            e_2(
                19,
                this@ExpandCategoryViewHolder,
                item
            )
        )
    }

    init {
        this.actionProcessor = categoryActionProcessor
    }
}
