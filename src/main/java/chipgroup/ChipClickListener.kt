/*
 * Handles taps on chips of an ExpandableChipGroup, using the tapped view's id as a position into
 * the group's lists. A listener built with index 0 calls the group's moreChipClickListener, or
 * expands the group itself when that is null. Any other index looks up the chip model and sends a
 * ChipClickedAction to the actionProcessor.
 */
package chipgroup

import android.view.View
import android.view.ViewGroup
import app.chip.ChipClickedAction
import ru.av.widgets.expandablechipgroup.ExpandableChipGroup

class ChipClickListener(
    private val chipGroup: ExpandableChipGroup,
    private val index: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        with(chipGroup) {
            when (index) {
                0 -> {
                    // With no custom handler, the tapped view is hidden and removed. Then every
                    // visible chip from position view.id onward is detached from any parent and
                    // appended, so the id marks where the hidden chips start.
                    val moreChipClickListener = moreChipClickListener ?: run {
                        ExpandableChipGroup.animateVisibility(view, isVisible = false)
                        removeView(view)
                        visibleChips.subList(view.id, visibleChips.size).forEach {
                            (it.parent as? ViewGroup)?.removeView(it)
                            addView(it)
                            ExpandableChipGroup.animateVisibility(it, isVisible = true)
                        }
                        expanded = true
                        applySelection()
                        // Return skips the moreChipClickListener() call below, which runs only
                        // when a handler is set.
                        return
                    }
                    moreChipClickListener()
                }
                else -> {
                    // getOrNull turns an id outside chips into a silent no-op.
                    val chip = chips.getOrNull(view.id)
                    if (chip != null) {
                        actionProcessor?.handle(ChipClickedAction(chip))
                    }
                }
            }
        }
    }
}
