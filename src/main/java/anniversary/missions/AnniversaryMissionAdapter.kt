package anniversary.missions

import adapter.DiffListAdapter
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.events2.CarouselActionHandler

class AnniversaryMissionAdapter(
    private val actionProcessor: CarouselActionHandler
) : DiffListAdapter() {

    /**
     * viewType is ignored, so every row becomes a mission holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AnniversaryMissionHolder(parent, actionProcessor)
    }
}
