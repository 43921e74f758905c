/*
 * Binds a quest's missions carousel and routes mission taps to the screen's handler as
 * MissionClicked actions, through one handler built for each holder.
 */
package app.obrorix.ui

import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue
import app.carousel2.MissionClicked
import app.events3.MissionClickedEvent

import android.view.ViewGroup
import app.events2.CarouselActionHandler
import app.events2.EventHandler
import app.promo.details.PromoDetailsMissionsCarouselUiModel
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.databinding.ItemPromoDetailsQuestMissionsCarouselBinding
import ru.av.vkusomania.R

class QuestMissionsCarouselViewHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler,
) : BaseQuestViewHolder<PromoDetailsMissionsCarouselUiModel>(parent, actionProcessor, R.layout.item_promo_details_quest_missions_carousel, 1) {

    private val binding by viewBinding(ItemPromoDetailsQuestMissionsCarouselBinding::bind)

    /**
     * Created once per holder and reused on every bind. It maps a mission's tap to the screen's
     * action.
     */
    private val missionsActionProcessor = CarouselActionHandler(actionProcessor) { action ->
        // A mission's tap opens its details on the screen.
        (action as? MissionClickedEvent)?.let { MissionClicked(it.id) }
    }

    override fun bind(list: List<Any>, item: PromoDetailsMissionsCarouselUiModel) {
        binding.missionsCarousel.apply {
            // Set on every bind, though it is the same instance each time.
            actionProcessor = missionsActionProcessor
            // Inside apply, this. names the carousel's own uiModel.
            this.uiModel = item.missionsCarouselViewUiModel
        }
    }
}
