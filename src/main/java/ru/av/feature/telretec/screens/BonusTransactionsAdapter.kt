package ru.av.feature.telretec.screens

import adapter.ActionViewHolder
import adapter.FactoryListAdapter
import adapter.ViewHolderFactory
import android.view.ViewGroup
import app.events2.EventHandler
import pelrifen.BonusTransactionHeaderViewHolder
import pelrifen.BonusTransactionItemType
import pelrifen.BonusTransactionViewHolder
import pelrifen.BonusTransactionViewType
import pelrifen.model.BonusTransactionHeader
import pelrifen.model.BonusTransactionItem
import pelrifen.model.BonusTransactionValue

/**
 * The bonus statistics pages' transaction list: headers and rows, each view type built by
 * [HolderFactory] (the merged list adapter's mode 2 and its holder factory's kind 3, moved here).
 */
class BonusTransactionsAdapter(actionProcessor: EventHandler) : FactoryListAdapter(actionProcessor, HolderFactory) {

    override fun getItemViewType(position: Int): Int = viewTypeOf(getItem(position))

    object HolderFactory : ViewHolderFactory {
        override fun createViewHolder(position: Int, parent: ViewGroup, processor: EventHandler): ActionViewHolder =
                when (BonusTransactionItemType.values()[position]) {
                    BonusTransactionItemType.BONUS_TYPE_TRANSACTION_ITEM -> BonusTransactionViewHolder(
                        parent,
                        processor
                    )
                    BonusTransactionItemType.BONUS_TYPE_TRANSACTION_HEADER -> BonusTransactionHeaderViewHolder(
                        parent,
                        processor
                    )
                }
    }

    companion object {
        // This when has no else, and Kotlin requires a when used as a value to be exhaustive.
        // Adding a subtype here therefore fails compilation until it is mapped.
        fun viewTypeOf(item: Any): Int =
                when (item as BonusTransactionItem) {
                    is BonusTransactionHeader -> BonusTransactionViewType.HEADER
                    is BonusTransactionValue -> BonusTransactionViewType.VALUE
                }.ordinal
    }
}
