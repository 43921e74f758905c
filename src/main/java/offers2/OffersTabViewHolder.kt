/*
 * Renders one offers tab. It shows a nested list of offers, or a fallback view with the tab's icon
 * when the tab has no items. The nested adapter and the fallback view both send their events to
 * the shared handler through a CarouselActionHandler, which maps them to OfferClicked or to
 * ResetThemeAction. The setup happens once per holder, and bind only switches visibility and data.
 */
package offers2

import android.view.ViewGroup
import adapter.BaseViewHolder
import androidx.core.view.isVisible
import app.events2.CarouselActionHandler
import app.events2.EventHandler
import app.model.offer.AbstractOfferTab
import app.offers.subscription.OfferBySubscriptionAdapter
import app.ui.decoration.DividerConfig
import app.ui.decoration.DividerItemDecoration
import app.offer.OnMoreClickedEvent
import app.theme.OfferClicked
import app.theme.ResetThemeAction
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.vkusomania.databinding.ItemOffersTabBinding
import ru.av.vkusomania.R

class OffersTabViewHolder(parent: ViewGroup, actionProcessor: EventHandler) :
    BaseViewHolder(parent, R.layout.item_offers_tab) {

    private val binding: ItemOffersTabBinding by viewBinding(ItemOffersTabBinding::bind)

    /**
     * Each event from the nested adapter is cast to OnMoreClickedEvent and reported as
     * OfferClicked carrying the offer's id.
     */
    private val adapter =
        OfferBySubscriptionAdapter(CarouselActionHandler(actionProcessor) { OfferClicked((it as OnMoreClickedEvent).offer.id) }, 0)

    /**
     * This runs once per holder because holders are reused across binds. Adding the decoration
     * inside bind would stack the spacing again on every bind.
     */
    init {
        binding.recyclerOffersTab.adapter = adapter
        val dividerConfig = DividerConfig(binding.recyclerOffersTab.context.resources)
        dividerConfig.setAllSpacings(dividerConfig.pixels(R.dimen.spacings_4))
        binding.recyclerOffersTab.addItemDecoration(DividerItemDecoration(dividerConfig))
        binding.braveLinOffersTab.actionProcessor =
            CarouselActionHandler(actionProcessor) { ResetThemeAction.INSTANCE }
    }

    /**
     * Exactly one of the list and the fallback view is visible. The list is submitted even when
     * empty, which clears stale offers left in a reused holder.
     */
    override fun bind(payloads: List<Any?>?, item: Any) {
        item as AbstractOfferTab
        val items = item.items
        binding.recyclerOffersTab.isVisible = items.isNotEmpty()
        binding.braveLinOffersTab.run {
            isVisible = items.isEmpty()
            setData(item.icon)
        }
        adapter.submitList(items)
    }
}
