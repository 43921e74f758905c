/*
 * Binds a PartnersUiModel row: it colors the title, then gives the partners carousel the same text
 * color, the PartnerModel entries of the model's list, and a handler that wraps this holder's own
 * event handler.
 */
package app.roulette.infoitems

import adapter.ActionViewHolder
import android.view.ViewGroup
import app.events2.EventHandler
import app.events2.CarouselActionHandler
import ru.av.vkusomania.databinding.ItemRouletteInfoPartnersBinding
import app.uimodel.PartnersUiModel
import app.partners.model.PartnerModel
import partner.PartnerClickedEvent
import roulette.PartnerClicked
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.R

internal class RouletteInfoPartnersViewHolder(parent: ViewGroup, actionProcessor: EventHandler) :
    ActionViewHolder(R.layout.item_roulette_info_partners, parent, actionProcessor) {

    private val binding by ViewBindingProperty { holder: RouletteInfoPartnersViewHolder ->
        ItemRouletteInfoPartnersBinding.bind(holder.itemView)
    }

    override fun bind(payloads: List<Any?>?, item: Any) {
        with(item as PartnersUiModel) {
            binding.titleText.setTextColor(textColor)
            binding.partnersView.apply {
                // this@with selects the model's color, because inside apply a bare textColor would
                // name the view's own property.
                this.textColor = this@with.textColor
                // filterIsInstance drops every entry that is not a PartnerModel, so a mixed list
                // shows only partners, and a list with none leaves the carousel empty.
                this.partners = this@with.partners.filterIsInstance<PartnerModel>()
                // A new handler is set on every bind; its identity mapping passes carousel actions
                // unchanged to this holder's processor.
                // A partner's tap (PartnerClickedEvent) reaches the view model as its PartnerClicked.
                actionProcessor =
                    CarouselActionHandler(this@RouletteInfoPartnersViewHolder.actionProcessor) { action ->
                        if (action is PartnerClickedEvent) PartnerClicked(action.link) else action
                    }
            }
        }
    }
}
