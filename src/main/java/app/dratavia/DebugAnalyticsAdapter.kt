package app.dratavia

import adapter.BaseViewHolder
import adapter.DiffListAdapter
import android.view.ViewGroup

/** The analytics debug screen's list: the UI kit's merged adapter (binding2.AddressAdapter) kind 0. */
class DebugAnalyticsAdapter : DiffListAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder = DebugAnalyticsViewHolder(parent)
}
