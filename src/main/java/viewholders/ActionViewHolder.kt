package viewholders

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import app.catalog.sort.SortUiModel
import app.events2.ActionProcessor
import ru.av.vkusomania.R
import sorting.presentation.OnSortTypeSelected

/**
 * The row holder of `ActionsAdapter`, [kind] telling which row. Kind 2: a sort of the sorting screen, its name and
 * a check on the chosen one; a tap picks it.
 */
class ActionViewHolder(private val kind: Int, parent: ViewGroup, processor: ActionProcessor) :
    adapter.ActionViewHolder(R.layout.item_sort_type, parent, processor) {

    override fun bind(payloads: List<Any?>?, item: Any) {
        when (kind) {
            else -> {
                val sort = item as SortUiModel
                itemView.requireViewById<TextView>(R.id.textViewSortName).text = sort.name
                itemView.requireViewById<ImageView>(R.id.imageViewSortChecked).isVisible = sort.isSelected
                itemView.setOnClickListener { actionProcessor.handle(OnSortTypeSelected(sort)) }
            }
        }
    }
}
