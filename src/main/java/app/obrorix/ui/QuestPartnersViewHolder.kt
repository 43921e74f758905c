/*
 * Binds a quest's partners carousel: an optional text colour for the header and the carousel, one
 * reused handler that turns partner taps into LinkClicked actions for the screen, and the list of
 * partners.
 */
package app.obrorix.ui

import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue
import app.carousel2.LinkClicked
import app.partners.model.PartnerModel
import partner.PartnerClickedEvent

import android.view.ViewGroup
import app.events2.CarouselActionHandler
import app.events2.EventHandler
import app.promo.details.PartnersCarousel
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.databinding.ItemPromoDetailsQuestPartnersBinding
import ru.av.vkusomania.R

class QuestPartnersViewHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler,
) : BaseQuestViewHolder<PartnersCarousel>(parent, actionProcessor, R.layout.item_promo_details_quest_partners, 1) {

    private val binding by viewBinding(ItemPromoDetailsQuestPartnersBinding::bind)

    /**
     * One handler per holder, reused on every bind. It maps a partner's tap to the screen's link action.
     */
    private val partnersActionProcessor = CarouselActionHandler(actionProcessor) { action ->
        // A partner's tap opens its link on the screen.
        (action as? PartnerClickedEvent)?.let { LinkClicked(it.link) }
    }

    override fun bind(list: List<Any>, item: PartnersCarousel) {
        binding.apply {
            // Without a colour both the header and the carousel keep their current colours.
            item.textColor?.let { color ->
                tvPartnerHeader.setTextColor(color)
                bonusCardsCarousel.textColor = color
            }

            bonusCardsCarousel.actionProcessor = partnersActionProcessor
            // Entries that are not PartnerModel are dropped, so the carousel gets an empty list if
            // none match.
            bonusCardsCarousel.partners = item.partners.filterIsInstance<PartnerModel>()
        }
    }
}
