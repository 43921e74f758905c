package app.obrorix.ui

import app.events2.EventHandler
import adapter.ActionViewHolder
import android.view.ViewGroup
import databinding.ItemPromoDetailsCategoriesBinding
import orderhistory.adapter.ActionClickListener
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.R
import ru.av.widgets.tag.TagView
import theming.ThemedContext
import app.promo.details.ObroRixCategoriesUiModel

class CategoriesItemHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler,
) : ActionViewHolder(
    R.layout.item_promo_details_categories,
    parent = parent,
    actionProcessor = actionProcessor,
) {

    private val binding by ViewBindingProperty { holder: CategoriesItemHolder ->
        ItemPromoDetailsCategoriesBinding.bind(holder.itemView)
    }

    override fun bind(payloads: MutableList<Any>?, item: Any) {
        // Throws ClassCastException if any other model is bound to this holder.
        item as ObroRixCategoriesUiModel

        binding.header.setText(item.header)

        // A null buttons list adds no tags; each button becomes one tag view.
        item.buttons?.forEach { button ->

            val context = ThemedContext(itemView.context, R.style.CategoryTagStyle)
            // The themed context makes CategoryTagStyle apply to the tag.
            val view = TagView(context)

            view.setText(button.text)

            // Tag clicks are reported with code 11 and the clicked button as payload.
            view.setOnClickListener(
                ActionClickListener(
                    11,
                    this,
                    button
                )
            )

            binding.container.addView(view)
        }
    }
}
