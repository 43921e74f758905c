/*
 * Renders the terms-link row of a quest promo details list: bind puts the TermsLinkUiModel's
 * termsLink into the layout's text view, makes its links tappable and sets a text color only when
 * one is given.
 */
package app.obrorix.ui

import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.viewBinding

import android.text.method.LinkMovementMethod
import android.view.ViewGroup
import android.widget.TextView
import app.events2.EventHandler
import app.promo.details.TermsLinkUiModel
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.databinding.ItemPromoDetailsQuestTermsLinkBinding
import ru.av.vkusomania.R

class QuestTermsLinkViewHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler
) : BaseQuestViewHolder<TermsLinkUiModel>(
    parent,
    actionProcessor,
    R.layout.item_promo_details_quest_terms_link,
    1
    ) {

    private val binding by viewBinding(ItemPromoDetailsQuestTermsLinkBinding::bind)

    override fun bind(list: List<Any>, data: TermsLinkUiModel) {
        data.apply {
            binding.text.apply {
                text = termsLink
                // Without this movement method, clickable spans in termsLink would show but not
                // react to taps.
                movementMethod = LinkMovementMethod.getInstance()
                // A null textColor skips the call, so the view keeps its current color.
                if (textColor != null) {
                    setTextColor(textColor)
                }
            }
        }
    }
}
