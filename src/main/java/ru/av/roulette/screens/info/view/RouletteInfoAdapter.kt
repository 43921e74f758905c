/*
 * Builds the roulette info list's rows in two steps. getItemViewType maps each item's UiModel
 * class to the ordinal of a RouletteInfoItemType, and HolderFactory turns that ordinal back into
 * the enum and builds its holder. Six model classes map to six item types, and both mappings rely
 * on the enum's order, so they change together.
 */
package ru.av.roulette.screens.info.view

import adapter.ActionViewHolder
import adapter.FactoryListAdapter
import adapter.ViewHolderFactory
import android.view.ViewGroup
import app.events2.EventHandler
import app.roulette.infoitems.RouletteInfoDescriptionViewHolder
import app.roulette.infoitems.RouletteInfoHeaderViewHolder
import app.roulette.infoitems.RouletteInfoOfferViewHolder
import app.roulette.infoitems.RouletteInfoPartnersViewHolder
import app.roulette.infoitems.RouletteInfoPrizesViewHolder
import app.roulette.infoitems.RouletteInfoWarningViewHolder
import app.uimodel.OfferUiModel
import app.uimodel.PartnersUiModel
import app.uimodel.PrizesUiModel
import app.uimodel.RouletteInfoItemType
import app.uimodel.UiModel

/**
 * The roulette info list's adapter: the roulette info mode (12) of the merged `app.ui.adapter2.ViewTypeAdapter` and
 * the roulette info branch (14) of its merged holder factory `adapter2.MultiTypeViewHolderFactory`, moved here; both
 * merged classes hand that branch on to this one.
 */
class RouletteInfoAdapter(actionProcessor: EventHandler) : FactoryListAdapter(actionProcessor, HolderFactory) {

    override fun getItemViewType(position: Int): Int = viewTypeOf(getItem(position))

    object HolderFactory : ViewHolderFactory {
        // Here position is the view type, an ordinal of RouletteInfoItemType. The when must name
        // every enum value, so adding one fails compilation until it gets a holder. An
        // out-of-range ordinal throws when values() is indexed.
        override fun createViewHolder(position: Int, parent: ViewGroup, processor: EventHandler): ActionViewHolder =
            when (RouletteInfoItemType.values()[position]) {
                RouletteInfoItemType.HEADER -> RouletteInfoHeaderViewHolder(parent, processor)
                RouletteInfoItemType.DESCRIPTION -> RouletteInfoDescriptionViewHolder(
                    parent,
                    processor
                )
                RouletteInfoItemType.WARNING -> RouletteInfoWarningViewHolder(parent, processor)
                RouletteInfoItemType.PRIZES -> RouletteInfoPrizesViewHolder(parent, processor)
                RouletteInfoItemType.PARTNERS -> RouletteInfoPartnersViewHolder(
                    parent,
                    processor
                )
                RouletteInfoItemType.OFFER -> RouletteInfoOfferViewHolder(parent, processor)
            }
    }

    companion object {
        /**
         * Branches are tried in order and the first matching class wins. A null item or a
         * non-UiModel throws at the cast, and an unmapped UiModel subtype throws through error,
         * which names its class. For example, a PrizesUiModel gives the ordinal of PRIZES, which
         * HolderFactory builds into a RouletteInfoPrizesViewHolder.
         */
        fun viewTypeOf(item: Any?): Int =
            when (item as UiModel) {
                is app.uimodel.DescriptionUiModel -> RouletteInfoItemType.DESCRIPTION
                is OfferUiModel -> RouletteInfoItemType.OFFER
                is PartnersUiModel -> RouletteInfoItemType.PARTNERS
                is PrizesUiModel -> RouletteInfoItemType.PRIZES
                is app.uimodel.HeaderUiModel -> RouletteInfoItemType.HEADER
                is app.uimodel.WarningUiModel -> RouletteInfoItemType.WARNING
                else -> error(
                    "Provided data type [${item::class.simpleName}] is not supported "
                )
            }.ordinal
    }
}
