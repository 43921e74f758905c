package app.obrorix.ui

import ru.av.core.viewbindingpropertydelegate.viewBinding

import android.view.ViewGroup
import app.events2.CarouselActionHandler
import app.events2.EventHandler
import app.promo.details.PartnersCarousel
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.databinding.ItemObroRixQuestPartnersBinding
import ru.av.vkusomania.R

class QuestPartnersViewHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler,
) : BaseQuestViewHolder<PartnersCarousel>(parent, actionProcessor, R.layout.item_promo_details_quest_partners, 1) {

    private val binding by viewBinding(ItemObroRixQuestPartnersBinding::bind)

    /**
     * One handler per holder, reused on every bind. It maps actions with the bonus mapper.
     */
    private val partnersActionProcessor = CarouselActionHandler(
        delegate = actionProcessor,
        stateMapper = ViewBinderLambda.bonusMapper,
    )

    override fun bind(list: List<Any>, item: PartnersCarousel) {
        binding.apply {
            // The header and the carousel text take the colour only when it is set. A null colour
            // keeps their current colour.
            item.textColor?.let { color ->
                tvPartnerHeader.setTextColor(color)
                bonusCardsCarousel.setTextColor(color)
            }

            bonusCardsCarousel.actionProcessor = partnersActionProcessor
            bonusCardsCarousel.setPartners(item.partners)
        }
    }
}
