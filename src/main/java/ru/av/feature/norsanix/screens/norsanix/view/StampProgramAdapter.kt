/*
 * Shows the stamp program's details as header, warning, product carousel and description rows.
 * viewTypeOf maps each model to a StampItemType ordinal, and HolderFactory uses that ordinal as an
 * index into the enum's values to pick the holder class. The mapping and the factory therefore
 * have to name the same enum entries.
 */
package ru.av.feature.norsanix.screens.norsanix.view

import adapter.ActionViewHolder
import adapter.FactoryListAdapter
import adapter.ViewHolderFactory
import android.view.ViewGroup
import app.events2.EventHandler
import app.stamp.ui.AbstractValue
import app.stamp.ui.StampItemType
import app.stamp.ui.StampProductsCarouselItemUiModel
import stamp.details.ui.StampDescriptionViewHolder
import stamp.details.ui.StampHeaderViewHolder
import stamp.details.ui.StampProductCarouselViewHolder
import stamp.details.ui.StampWarningViewHolder

/**
 * The stamp details list's adapter: the stamp mode (11) of the merged `app.ui.adapter2.ViewTypeAdapter` and the
 * stamp branch (13) of its merged holder factory `adapter2.MultiTypeViewHolderFactory`, moved here; both merged
 * classes hand that branch on to this one.
 */
class StampProgramAdapter(actionProcessor: EventHandler) : FactoryListAdapter(actionProcessor, HolderFactory) {

    override fun getItemViewType(position: Int): Int = viewTypeOf(getItem(position))

    object HolderFactory : ViewHolderFactory {
        // position holds the view type ordinal from getItemViewType; for example, WARNING's
        // ordinal builds a StampWarningViewHolder.
        override fun createViewHolder(position: Int, parent: ViewGroup, processor: EventHandler): ActionViewHolder =
                when (StampItemType.values()[position]) {
                    StampItemType.HEADER -> StampHeaderViewHolder(parent, processor)
                    StampItemType.WARNING -> StampWarningViewHolder(parent, processor)
                    StampItemType.PRODUCT_CAROUSEL -> StampProductCarouselViewHolder(
                        parent,
                        processor
                    )
                    StampItemType.DESCRIPTION -> StampDescriptionViewHolder(parent, processor)
                }
    }

    companion object {
        /**
         * The item is cast to AbstractValue first, so a null item or one of another type fails on
         * the cast. An AbstractValue with none of the four types reaches the error, which names
         * its simple class name.
         */
        fun viewTypeOf(item: Any?): Int =
                when (item as AbstractValue) {
                    is app.stamp.ui.DescriptionUiModel -> StampItemType.DESCRIPTION
                    is app.stamp.ui.HeaderUiModel -> StampItemType.HEADER
                    is StampProductsCarouselItemUiModel -> StampItemType.PRODUCT_CAROUSEL
                    is app.stamp.ui.WarningUiModel -> StampItemType.WARNING
                    else -> error("Provided data type [${item::class.simpleName}] is not supported ")
                }.ordinal
    }
}
