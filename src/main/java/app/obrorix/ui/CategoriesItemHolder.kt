/*
 * Binds a categories row from a PromoDetailsCategoriesUiModel: its header and one TagView per
 * button. Tapping a tag sends OnCategoryButtonClicked, carrying that button, to the event handler
 * given at construction.
 */
package app.obrorix.ui

import app.events2.EventHandler
import adapter.ActionViewHolder
import android.view.ViewGroup
import android.view.ContextThemeWrapper
import app.carousel2.OnCategoryButtonClicked
import feedui.ButtonUiModel
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemPromoDetailsCategoriesBinding
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.R
import ru.av.widgets.tag.TagView
import app.promo.details.PromoDetailsCategoriesUiModel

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

    override fun bind(payloads: List<Any?>?, item: Any) {
        item as PromoDetailsCategoriesUiModel

        binding.header.setText(item.header)

        // A recycled holder still holds the tags of its previous item, so the container is emptied
        // first; without this, tags would pile up on every bind.
        binding.container.removeAllViews()

        // Null buttons leave the container empty; each element is cast to ButtonUiModel, and any
        // other type throws.
        item.buttons?.forEach { button ->
            button as ButtonUiModel

            // The themed wrapper is what gives each TagView the CategoryTagStyle look.
            val context = ContextThemeWrapper(itemView.context, R.style.CategoryTagStyle)
            val view = TagView(context)

            view.setText(button.text)

            // Tag clicks hand the clicked button on.
            view.setOnClickListener { onCategoryClick(button) }

            binding.container.addView(view)
        }
    }

    // ActionClickListener's kind 25, moved here.
    fun onCategoryClick(item: ButtonUiModel) {
        // Only the button model is sent, wrapped in the event, to the handler passed to the
        // constructor.
        actionProcessor.handle(OnCategoryButtonClicked(item))
    }
}
