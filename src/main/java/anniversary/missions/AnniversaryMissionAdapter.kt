/*
 * Creates the row holder for the anniversary missions list, ignoring the view type, so every row
 * is a mission row that sends its clicks to the one shared event handler.
 */
package anniversary.missions

import adapter.DiffListAdapter
import android.view.ViewGroup
import adapter.BaseViewHolder
import app.events2.EventHandler

class AnniversaryMissionAdapter(
    private val actionProcessor: EventHandler
) : DiffListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return AnniversaryMissionHolder(parent, actionProcessor)
    }
}
