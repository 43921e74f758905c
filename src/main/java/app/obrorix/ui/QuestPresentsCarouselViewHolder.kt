/*
 * Binds a quest's presents carousel by handing it the model's presents; this holder sets no
 * handler or colours.
 */
package app.obrorix.ui

import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue
import syleno.PresentUiModel

import android.view.ViewGroup
import app.events2.EventHandler
import app.promo.details.PresentsCarousel
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.databinding.ItemPromoDetailsQuestPresentsCarouselBinding
import ru.av.vkusomania.R

class QuestPresentsCarouselViewHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler,
) : BaseQuestViewHolder<PresentsCarousel>(parent, actionProcessor, R.layout.item_promo_details_quest_presents_carousel, 1) {

    private val binding by viewBinding(ItemPromoDetailsQuestPresentsCarouselBinding::bind)

    override fun bind(list: List<Any>, item: PresentsCarousel) {
        binding.presentsCarousel.apply {
            // Only PresentUiModel entries are kept, in their original order; other entries are
            // dropped silently.
            presents = item.presents.filterIsInstance<PresentUiModel>()
        }
    }
}
