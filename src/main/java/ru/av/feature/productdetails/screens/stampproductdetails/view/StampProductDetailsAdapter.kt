package ru.av.feature.productdetails.screens.stampproductdetails.view

import adapter.ActionViewHolder
import adapter.FactoryListAdapter
import adapter.ViewHolderFactory
import android.view.ViewGroup
import app.cart.item.DescriptionItem
import app.cart.item.FullPriceItem
import app.cart.item.HeaderItem
import app.cart.item.LinkedProductsItemModel
import app.cart.item.ThresholdItem
import app.cart.item.TitleItem
import app.cart.item.WarningItem
import app.diff.DiffItem
import app.events2.EventHandler
import cart.adapter.CartItemViewType

/**
 * The stamp product details list's adapter: the stamp product mode (7) of the merged `app.ui.adapter2.ViewTypeAdapter`,
 * moved here (the merged class hands it on), and the holders of its rows (the merged holder factory's kind 10 names
 * other rows; these are written from the rows' models).
 */
class StampProductDetailsAdapter(actionProcessor: EventHandler) : FactoryListAdapter(actionProcessor, HolderFactory) {

    override fun getItemViewType(position: Int): Int = viewTypeOf(getItem(position))

    object HolderFactory : ViewHolderFactory {
        override fun createViewHolder(position: Int, parent: ViewGroup, processor: EventHandler): ActionViewHolder =
            when (CartItemViewType.values()[position]) {
                CartItemViewType.THRESHOLD -> StampThresholdViewHolder(parent, processor)
                CartItemViewType.FULL_PRICE -> StampFullPriceViewHolder(parent, processor)
                else -> StampProductTextViewHolder(parent, processor)
            }
    }

    companion object {
        fun viewTypeOf(item: Any?): Int =
            when (item as DiffItem) {
                is HeaderItem -> CartItemViewType.HEADER
                is TitleItem -> CartItemViewType.TITLE
                is ThresholdItem -> CartItemViewType.THRESHOLD
                is DescriptionItem -> CartItemViewType.DESCRIPTION
                is FullPriceItem -> CartItemViewType.FULL_PRICE
                is LinkedProductsItemModel -> CartItemViewType.LINKED_PRODUCTS
                is WarningItem -> CartItemViewType.WARNING
                else -> error("No view type for ${item::class.java.name} item")
            }.ordinal
    }
}
