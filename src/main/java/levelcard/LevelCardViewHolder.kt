/*
 * Binds a LevelCardUiModel onto the LevelCardView binding and turns taps into an analytics log
 * plus an OnCardClicked event. The bound model is kept in item so LevelScrollListener can read it
 * when this card settles as the first fully visible one.
 */
package levelcard

import adapter.BaseViewHolder
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.ViewGroup
import analytics.ImageLoader2
import analytics4.SelectionAnalyticsEvent
import app.events2.EventHandler
import ru.av.vkusomania.R
import ru.av.widgets.levelprogressbar.LevelCardView

class LevelCardViewHolder(parent: ViewGroup, val actionProcessor: EventHandler?) :
    BaseViewHolder(parent, R.layout.item_level_card) {

    /**
     * Assigned on every bind. Reading it before the first bind throws.
     */
    lateinit var item: LevelCardUiModel

    override fun bind(list: List<Any?>?, item: Any) {
        item as LevelCardUiModel
        this.item = item
        (itemView as? LevelCardView)?.binding?.apply {
            headerTextView.text = item.header
            descriptionTextView.text = item.description
            statusTextView.visibility = item.statusVisibility
            levelImage.visibility = item.levelIconVisibility
            // Color.parseColor throws IllegalArgumentException unless backgroundColor is a string
            // it accepts, such as #RRGGBB.
            levelImage.imageTintList =
                ColorStateList.valueOf(Color.parseColor(item.backgroundColor))
            tagView.uiModel = item.tag
            // One visibility value shows or hides the bar, the task count and the task icon
            // together.
            pbProgress.visibility = item.progressBarVisibility
            countOfTasks.visibility = item.progressBarVisibility
            ivTasks.visibility = item.progressBarVisibility
            countOfTasks.text = item.counter?.amountOfAll?.toString()
            // Without a computable percent the bar is set to 0.
            pbProgress.progress = item.progressPercent ?: 0
        }
        // The listener is replaced on each bind and captures the model of that bind, so a recycled
        // holder reports its current card.
        itemView.setOnClickListener {
            ImageLoader2.log(SelectionAnalyticsEvent(item.header, 2))
            actionProcessor?.handle(OnCardClicked(item))
        }
    }

    companion object {
        const val DEFAULT_TYPE = 0
    }
}
