/*
 * Shows a horizontally snapping list of level cards above a header view whose counter follows the
 * snapped card. Each bind attaches the snap helper, submits the levels, sets side padding and a
 * spacing decoration, and swaps in a fresh scroll listener. The listener reports snap positions to
 * onLevelSelected, which rewrites the header's model. The decoration and listener fields keep the
 * last added instances, so a rebind removes them before adding new ones and the list keeps one of
 * each.
 */
package app.obrorix.ui

import ru.av.core.viewbindingpropertydelegate.viewBinding

import android.view.ViewGroup
import adapter.ActionViewHolder
import androidx.recyclerview.widget.LinearSnapHelper
import app.ui.model.CounterUiModel
import app.carousel.SnapPositionListener
import app.events2.EventHandler
import app.promo.details.PromoDetailsLevelsUiModel
import app.ui.decoration.DividerConfig
import app.ui.decoration.DividerItemDecoration
import fading.applyVerticalFading
import levels.ListAdapter
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemPromoDetailsLevelsBinding
import ru.av.vkusomania.R

class LevelsViewHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler,
) : ActionViewHolder(R.layout.item_promo_details_levels, parent, actionProcessor) {

    private val binding by viewBinding(ItemPromoDetailsLevelsBinding::bind)

    /**
     * One adapter per holder, reused across binds; the level cards' actions go to a handler that
     * does nothing with them.
     */
    private val adapter = ListAdapter(NoOpActionProcessor())

    private val snapHelper = LinearSnapHelper()

    private var levelsDecoration: DividerItemDecoration? = null

    private var levelsScrollListener: SnapPositionListener? = null

    override fun bind(list: List<Any?>?, item: Any) {
        item as PromoDetailsLevelsUiModel
        with(binding) {
            // Calling this again on a rebind to the same RecyclerView is a no-op for a snap
            // helper.
            snapHelper.attachToRecyclerView(recyclerViewLevels)

            adapter.submitList(item.levels)
            recyclerViewLevels.adapter = adapter

            // Side padding leaves the centred card 70% of the screen width
            val offsetProportion = 0.7f
            val screenWidth = itemView.resources.displayMetrics.widthPixels
            // Example: on a 1080 px wide screen the card takes 756 px, leaving 324 px of offset,
            // so startPx is 162 px on each side.
            val offsetPx = (screenWidth - screenWidth * offsetProportion)
            val startPx = offsetPx.toInt() / 2
            // Only the horizontal padding changes; the top and bottom padding are kept.
            recyclerViewLevels.setPadding(startPx, recyclerViewLevels.paddingTop, startPx, recyclerViewLevels.paddingBottom)
            recyclerViewLevels.applyVerticalFading(R.dimen.spacings_56)

            val decorationConfig = DividerConfig(recyclerViewLevels.context.resources)
            val spacing = decorationConfig.toPixelSize(R.dimen.promo_details_card_level_spacing)
            decorationConfig.left = spacing
            decorationConfig.right = spacing
            // Removing the previous decoration first stops the spacing from adding up on every
            // rebind.
            levelsDecoration?.let { recyclerViewLevels.removeItemDecoration(it) }
            levelsDecoration = DividerItemDecoration(decorationConfig).also { recyclerViewLevels.addItemDecoration(it) }

            val scrollListener = SnapPositionListener(
                snapHelper = snapHelper,
                listener = { position -> onLevelSelected(position) },
            )
            // Without this removal each rebind would add another listener, and onLevelSelected
            // would fire once per listener.
            levelsScrollListener?.let { recyclerViewLevels.removeOnScrollListener(it) }
            recyclerViewLevels.addOnScrollListener(scrollListener)
            levelsScrollListener = scrollListener
        }
        // The header gets the item's full model here, which resets its counter until the next snap
        // calls onLevelSelected.
        binding.details.uiModel = item.headerUiModel
    }

    // SelectionCallback's kind 2, moved here: the header's counter follows the snapped card.
    fun onLevelSelected(position: Int) {
        val headerView = binding.details
        // With no header model the result stays null; if the action model is not a CounterUiModel,
        // the copy sets actionUiModel to null. The + 1 turns snap position 0 into counter value 1.
        headerView.uiModel = headerView.uiModel?.copy(
            actionUiModel = (headerView.uiModel?.actionUiModel as? CounterUiModel)?.copy(
                currentPosition = position + 1
            )
        )
    }
}
