package additionaloptions

import adapter.ActionViewHolder
import adapter.ViewHolderFactory
import android.os.Parcelable
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.events2.EventHandler
import app.ui.model2.AdditionalOptionUiModel
import app.ui.model2.CommentToOrderUiModel
import app.ui.model2.CommunicationMethodUiModel
import app.ui.model2.EarlyDeliveryTimeUiModel
import app.ui.model2.OptionsItemUiModel
import app.ui.model2.PassIsRequiredItemUiModel
import app.ui.model2.ReplacementActionsItemUiModel

/**
 * The order options screen's list: one row per option's UI model, its holder made by [viewHolderFactory] (kind 1 of
 * the list factories) from the row's view type; the rows send their changes to [actionProcessor].
 */
class AdditionalOptionsAdapter(
    private val actionProcessor: EventHandler,
    private val viewHolderFactory: ViewHolderFactory,
) : RecyclerView.Adapter<ActionViewHolder>() {

    var items: List<Parcelable> = emptyList()
        private set

    /** Shows [items] (the state's options; the products' additional options as their group's switch, then, while it is on, a row for each product). */
    fun changeItems(items: List<Parcelable>) {
        this.items = items.flatMap { if (it is OptionsItemUiModel) listOf(it) + (if (it.isShowOptions) it.listAdditionalOption.orEmpty() else emptyList()) else listOf(it) }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is ReplacementActionsItemUiModel -> REPLACEMENT_ACTIONS
        is PassIsRequiredItemUiModel -> PASS_IS_REQUIRED
        is CommunicationMethodUiModel -> COMMUNICATION_METHOD
        is EarlyDeliveryTimeUiModel -> EARLY_DELIVERY_TIME
        is CommentToOrderUiModel -> COMMENT_TO_ORDER
        is AdditionalOptionUiModel -> ADDITIONAL_OPTION
        is OptionsItemUiModel -> OPTIONS_GROUP
        else -> throw IllegalArgumentException("no options row for ${items[position]}")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionViewHolder =
        viewHolderFactory.createViewHolder(viewType, parent, actionProcessor)

    override fun onBindViewHolder(holder: ActionViewHolder, position: Int) {
        holder.bind(null, items[position])
    }

    companion object {
        const val REPLACEMENT_ACTIONS = 0
        const val PASS_IS_REQUIRED = 1
        const val COMMUNICATION_METHOD = 2
        const val EARLY_DELIVERY_TIME = 3
        const val COMMENT_TO_ORDER = 4
        const val ADDITIONAL_OPTION = 5
        const val OPTIONS_GROUP = 6
    }
}
