package ru.av.widget.quest.view.missions

import adapter.BaseViewHolder
import adapter.DiffListAdapter
import android.view.ViewGroup
import app.events2.EventHandler
import ui.missions.MissionsCarouselItemViewHolder

/**
 * The missions carousel's tiers, one MissionsCarouselItemViewHolder each: the missions kind (14) of the merged
 * `additionaloptions.MultiTypeAdapter`, moved here; the merged class hands that kind on to this one.
 */
class MissionTiersAdapter(private val actionProcessor: EventHandler) : DiffListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        MissionsCarouselItemViewHolder(parent, actionProcessor)
}
