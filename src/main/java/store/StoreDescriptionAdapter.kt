package store

import android.view.ViewGroup
import adapter.BaseViewHolder
import adapter.DiffListAdapter

/** The store card's feature rows (the merged binding2.AddressAdapter's kind 6). */
class StoreDescriptionAdapter : DiffListAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder = StoreDescriptionViewHolder(parent)
}
