/*
 * Fills one list row with two progress counters from a ProgressUiModel, one for purchases and one
 * for missions. Both counters go through the shared bindCounter extension. It copies the header
 * text, header colour, maximum and current progress from a MissionProgressUiModel, or hides the
 * counter when that block is null. Payloads are ignored, so every bind sets both counters in full.
 */
package anniversary.ui

import android.view.ViewGroup
import androidx.core.view.isInvisible
import adapter.ActionViewHolder
import app.events2.EventHandler
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemAvAnniversaryProgressBinding
import ru.av.vkusomania.R
import ru.av.widgets.feed.view.FeedWidgetHeaderWithCounterView
import ui.model.MissionProgressUiModel
import ui.model.ProgressUiModel

class ProgressViewHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler,
) : ActionViewHolder(
    viewRes = R.layout.item_av_anniversary_progress,
    parent = parent,
    actionProcessor = actionProcessor,
) {

    private val binding: ItemAvAnniversaryProgressBinding by ViewBindingProperty { holder: ProgressViewHolder ->
        ItemAvAnniversaryProgressBinding.bind(holder.itemView)
    }

    override fun bind(payloads: List<Any?>?, item: Any) {
        // The cast throws ClassCastException if the adapter hands this holder any other model
        // type.
        val uiData = item as ProgressUiModel

        binding.counterViewAnniversaryDetailsBuysProgress.bindCounter(uiData.buys)
        // Both counters are bound on every call. A recycled holder therefore shows either fresh
        // values or an invisible counter, never the previous item's visible numbers.
        binding.counterViewAnniversaryDetailsMissionsProgress.bindCounter(uiData.missions)
    }

    /**
     * A null model hides the counter with INVISIBLE, which keeps its layout space so the other
     * counter does not shift. A non-null model makes the counter visible again.
     */
    private fun FeedWidgetHeaderWithCounterView.bindCounter(
        modelBlock: MissionProgressUiModel?,
    ) {
        // The visibility is restored before the fields are written, so a counter hidden by an
        // earlier item becomes visible again.
        if (modelBlock != null) {
            isInvisible = false
            headerTextColor = modelBlock.headerTextColor
            header = modelBlock.progressHeader
            maxCount = modelBlock.maxCount
            currentPosition = modelBlock.currentProgress
        } else {
            isInvisible = true
        }
    }
}
