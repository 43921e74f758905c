/*
 * List adapter that creates an OffersTabViewHolder for every view type, each wired to the same
 * OffersViewModel as its event handler.
 */
package offers2

import android.view.ViewGroup
import adapter.DiffListAdapter
import adapter.BaseViewHolder
import app.theme.OffersViewModel

class OffersTabAdapterDelegate(private val actionProcessor: OffersViewModel) : DiffListAdapter() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return OffersTabViewHolder(parent, actionProcessor)
        }
    }
