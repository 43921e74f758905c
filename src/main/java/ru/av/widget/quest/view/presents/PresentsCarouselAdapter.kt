package ru.av.widget.quest.view.presents

import adapter.BaseViewHolder
import adapter.DiffListAdapter
import android.view.ViewGroup
import app.productdetails.holders.BonusViewHolder

/**
 * The quest's presents carousel, one card each: kind 4 of the merged `binding2.AddressAdapter`, moved here;
 * the merged class hands that kind on to this one.
 */
class PresentsCarouselAdapter : DiffListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder = BonusViewHolder(parent)
}
