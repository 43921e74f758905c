/*
 * Binds a description row: an optional title and validity line, each hidden when null or blank,
 * and the description text laid out by bindText. Link taps inside that text become LinkClicked
 * events that carry only the url.
 */
package app.obrorix.ui

import app.events2.EventHandler
import adapter.ActionViewHolder
import android.view.ViewGroup
import androidx.core.view.isVisible
import ru.av.vkusomania.databinding.ItemPromoDetailsDescriptionBinding
import app.carousel2.LinkClicked
import ru.av.core.viewbindingpropertydelegate.getValue
import extensions.bindText
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.R
import app.promo.details.PromoDetailsDescriptionUiModel

class DescriptionItemHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler
) : ActionViewHolder(
    R.layout.item_promo_details_description,
    parent,
    actionProcessor
) {
    private val binding: ItemPromoDetailsDescriptionBinding by ViewBindingProperty { holder: DescriptionItemHolder ->
        ItemPromoDetailsDescriptionBinding.bind(holder.itemView)
    }
    override fun bind(payloads: List<Any?>?, item: Any) {
        item as PromoDetailsDescriptionUiModel
        val title = binding.obroRixTextViewDescriptionHeader
        title.text = item.descriptionTitle

        // For example, a title of "  " is blank, so visible is false and the title view is set to
        // gone, even though its text was just set.
        val visible = item.descriptionTitle.isNullOrBlank().not()

        title.isVisible = visible


        val validity = binding.validity
        validity.text = item.validity

        // The same rule applies to validity: null, empty or whitespace-only text hides the view.
        validity.isVisible = item.validity.isNullOrBlank().not()

        val description = binding.obroRixTextViewDescription

        // The description goes through bindText, and deeplink clicks inside it are handled by
        // onLinkClick (DeeplinkClickHandler's code 6, moved here).
        bindText(
            description,
            item.descriptionText,
            item,
            ::onLinkClick
        )
    }

    // A link in the description goes to the screen, which opens it as a deep link.
    fun onLinkClick(data: Any?, url: String, text: String) {
        // data and text are ignored; only the url goes into the event.
        actionProcessor.handle(LinkClicked(url))
    }
}
