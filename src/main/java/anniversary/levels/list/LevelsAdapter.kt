/*
 * Builds the anniversary levels carousel. The adapter creates one kind of holder for every row,
 * and each holder pushes its level model into a level card view. It also routes that card's
 * take-prize taps to the shared event handler.
 */
package anniversary.levels.list

import adapter.ActionViewHolder
import adapter.BaseViewHolder
import adapter.DiffListAdapter
import android.view.ViewGroup
import app.actions.ClickTakePrizeAction
import app.events2.EventHandler
import app.levels3.LevelCardUiModel
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.vkusomania.R
import ru.av.vkusomania.databinding.ItemAnniversaryLevelBinding

/** The levels screen's carousel: a card a level (LevelsFactory's kind 1). */
class LevelsAdapter(private val actionProcessor: EventHandler) : DiffListAdapter() {

    /**
     * viewType is not read, so every row gets a LevelCardHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder = LevelCardHolder(parent, actionProcessor)
}

/** A level's card; its take-prize button sends the level's id. */
internal class LevelCardHolder(parent: ViewGroup, actionProcessor: EventHandler) :
    ActionViewHolder(R.layout.item_anniversary_level, parent, actionProcessor) {

    private val viewBinding by viewBinding(ItemAnniversaryLevelBinding::bind)

    override fun bind(payloads: List<Any?>?, item: Any) {
        // The cast throws ClassCastException if the list holds any other model.
        item as LevelCardUiModel
        viewBinding.levelCardView.uiModel = item
        viewBinding.levelCardView.setTakePrizeButtonListener { actionProcessor.handle(ClickTakePrizeAction(item.id)) }
    }
}
