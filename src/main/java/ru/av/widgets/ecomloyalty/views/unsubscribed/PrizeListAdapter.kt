package ru.av.widgets.ecomloyalty.views.unsubscribed

import adapter.BaseViewHolder
import adapter.DiffListAdapter
import android.view.ViewGroup
import ecom.prize.EcomPrizeViewHolder

/**
 * The unsubscribed prizes carousel, one prize card each: kind 5 of the merged `binding2.AddressAdapter`, moved
 * here; the merged class hands that kind on to this one.
 */
class PrizeListAdapter : DiffListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder = EcomPrizeViewHolder(parent)
}
