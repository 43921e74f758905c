/*
 * Updates state for whichever owner it wraps. The owner is cast to ExpandableChipGroup or to
 * ViewHolder depending on the callback, so an owner of the other type throws ClassCastException.
 */
package chipgroup

import androidx.appcompat.widget.x2_2
import androidx.core.widget.NestedScrollView
import ui.chip.ChipSelectionListener
import com.google.android.material.chip.ChipGroup
import ru.av.widgets.expandablechipgroup.ExpandableChipGroup
import scroll.ScrollChangeListener
import sheet.ViewHolder

class ExpandableChipGroupListener(
    private val owner: Any,
) : ChipSelectionListener, x2_2, ScrollChangeListener {

    override fun onChipSelected(chipGroup: ChipGroup, id: Int) {
        val holder = owner as ExpandableChipGroup
        // Only the chip whose list index equals id is selected; for example, id 2 selects the
        // third chip and clears the rest.
        holder.chips.forEachIndexed { index: Int, chip: ChipUiModel ->
            chip.isSelected = index == id
        }
    }

    override fun onScrollChanged(view: NestedScrollView, scrollX: Int, oldScrollX: Int) {
        val holder = owner as ViewHolder
        // Shifts sheetEvents by the horizontal scroll delta; a scroll from 10 to 30 lowers
        // translationY by 20.
        with(holder.sheetEvents) { translationY -= (scrollX - oldScrollX) }
    }

}
