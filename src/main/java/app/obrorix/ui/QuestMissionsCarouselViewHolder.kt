package app.obrorix.ui

import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.viewBinding

import android.view.ViewGroup
import app.events2.CarouselActionHandler
import app.events2.EventHandler
import app.promo.details.ObroRixMissionsCarouselUiModel
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.databinding.ItemPromoDetailsQuestMissionsCarouselBinding
import ru.av.vkusomania.R

class QuestMissionsCarouselViewHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler,
) : BaseQuestViewHolder<ObroRixMissionsCarouselUiModel>(parent, actionProcessor, R.layout.item_promo_details_quest_missions_carousel, 1) {

    private val binding by viewBinding(ItemPromoDetailsQuestMissionsCarouselBinding::bind)

    /**
     * Created once per holder and reused on every bind. It maps carousel actions with the promo
     * mapper.
     */
    private val missionsActionProcessor = CarouselActionHandler(
        delegate = actionProcessor,
        stateMapper = ViewBinderLambda.promoMapper,
    )

    override fun bind(list: List<Any>, item: ObroRixMissionsCarouselUiModel) {
        binding.missionsCarousel.apply {
            // Inside apply this name is the carousel's own property, not the holder's handler.
            actionProcessor = missionsActionProcessor
            this.uiModel = item.missionsCarouselViewUiModel
        }
    }
}
