/*
 * Builds the settings list's rows in two steps. getItemViewType turns each item's model class into
 * the ordinal of a SettingItemType, and the list adapter hands that ordinal to HolderFactory,
 * which reads it back as the enum and builds the matching holder. Both steps rely on the order of
 * SettingItemType, so the two mappings have to change together. viewTypeOf sits in the companion
 * so a type can be worked out without an adapter instance.
 */
package ru.av.feature.settings.screens.settings.view

import adapter.ActionViewHolder
import adapter.FactoryListAdapter
import adapter.ViewHolderFactory
import android.view.ViewGroup
import app.events2.EventHandler
import app.settings6.CardSettingItemUiModel
import app.settings6.NavigationSettingItemUiModel
import app.settings6.ReceiptSubscriptionSettingItemUiModel
import app.settings6.SettingItem
import app.settings6.SpacerSettingItemUiModel
import app.settings6.SwitchSettingItemUiModel
import app.settings6.TitleSettingItemUiModel
import app.settings6.viewholder.AddCardSettingViewHolder
import app.settings6.viewholder.CardSettingViewHolder
import app.settings6.viewholder.NavigationSettingViewHolder
import app.settings6.viewholder.ReceiptSubscriptionSettingViewHolder
import app.settings6.viewholder.SwitchSettingViewHolder
import app.settings6.viewholder.TitleSettingViewHolder
import settings.SettingItemType

/**
 * The settings list's adapter: the settings mode (10) of the merged `app.ui.adapter2.ViewTypeAdapter` and the
 * settings branch (12) of its merged holder factory `adapter2.MultiTypeViewHolderFactory`, moved here so that the
 * list builds before the merged classes' other screens do; both merged classes hand that branch on to this one.
 */
class SettingsAdapter(actionProcessor: EventHandler) : FactoryListAdapter(actionProcessor, HolderFactory) {

    /**
     * viewTypeOf turns the item at this position into a view type, so a row whose model is none of
     * the six mapped classes throws while the list lays out.
     */
    override fun getItemViewType(position: Int): Int = viewTypeOf(getItem(position))

    object HolderFactory : ViewHolderFactory {
        // The parameter named position carries the view type from getItemViewType, an ordinal of
        // SettingItemType, not a row index. For example, a switch row's SWITCH ordinal comes back
        // as SWITCH and builds a SwitchSettingViewHolder. The when has to name every enum value,
        // and an ordinal outside the enum throws when values() is indexed.
        override fun createViewHolder(position: Int, parent: ViewGroup, processor: EventHandler): ActionViewHolder =
                when (SettingItemType.values()[position]) {
                    SettingItemType.TITLE -> TitleSettingViewHolder(parent, processor)
                    SettingItemType.CARD -> CardSettingViewHolder(parent, processor)
                    SettingItemType.ADDCARD -> AddCardSettingViewHolder(parent, processor)
                    SettingItemType.SWITCH -> SwitchSettingViewHolder(parent, processor)
                    SettingItemType.NAVIGATION -> NavigationSettingViewHolder(parent, processor)
                    SettingItemType.RECEIPT_SUBSCRIPTION -> ReceiptSubscriptionSettingViewHolder(
                        parent,
                        processor
                    )
                }
    }

    companion object {
        /**
         * The item is cast to SettingItem first, so a null item or one of another class throws
         * before any branch is tried. A SettingItem subtype with no branch fails through error,
         * which names its class. A SpacerSettingItemUiModel gets the ADDCARD type.
         */
        fun viewTypeOf(item: Any?): Int =
                when (item as SettingItem) {
                    is TitleSettingItemUiModel -> SettingItemType.TITLE
                    is CardSettingItemUiModel -> SettingItemType.CARD
                    is SpacerSettingItemUiModel -> SettingItemType.ADDCARD
                    is SwitchSettingItemUiModel ->  SettingItemType.SWITCH
                    is NavigationSettingItemUiModel -> SettingItemType.NAVIGATION
                    is ReceiptSubscriptionSettingItemUiModel -> SettingItemType.RECEIPT_SUBSCRIPTION
                    else -> error("Provided view type ${item::class.simpleName} is not supported")
                }.ordinal
    }
}
