/*
 * Performs one of several UI operations when run as a Runnable. The operation is chosen by task,
 * and it casts delay to the type that operation expects, so a mismatched object throws
 * ClassCastException only at run time. Depending on the task, the integer in type is forwarded to
 * a helper, used as an audio focus change code, used as a chip index or used as a scroll position.
 */
package app.ui.common

import android.view.View
import com.google.android.material.sidesheet.SideSheetBehavior
import connection.ConnectionStubBinding
import layouts.ViewGroupUtils
import logging.LogUtils
import ru.av.widgets.expandablechipgroup.ExpandableChipGroup
import ru.av.widgets.levelprogressbar.LevelProgressBar
import tabs.AudioFocusHolder
import texts.TextViewUtils

// Posted action: [task] selects what is done with [delay], [type] is the value handed to it.
class DeferredAction(
    private val type: Int, 
    private val task: Int, 
    private val delay: Any,
) : Runnable { 
    override fun run() {
        when (task) { 
            // Tasks 0 and 3 pass type unchanged to an applyValue helper.
            0 -> { (delay as ViewGroupUtils).applyValue(type) 
                return } 
            1 -> {
                // Maps an audio focus change to the focus state and the player command
                val controller = (delay as AudioFocusHolder).controller
                // Codes are handled as follows: 1 sets focus state 1 and runs command 1, and -1
                // runs command -1 and then abandons focus. Code -2 runs command 0 and sets state
                // 2. Code -3 does the same only when attributes exist with contentType 1. Any
                // other code is only logged.
                if (type != -3 && type != -2) {
                    if (type != -1) {
                        if (type != 1) {
                            LogUtils.warn("Unknown focus change type: ", type, "AudioFocusManager")
                        } else {
                            controller.setFocusState(1)
                            controller.executeCommand(1)
                        }
                    } else {
                        controller.executeCommand(-1)
                        controller.abandonFocus()
                    }
                } else {
                    if (type != -2) {
                        val attributes = controller.attributes
                        // For code -3, null attributes or a contentType other than 1 set state 3
                        // and skip the command.
                        if (attributes == null || attributes.contentType != 1) {
                            controller.setFocusState(3)
                            return
                        }
                    }
                    controller.executeCommand(0)
                    controller.setFocusState(2)
                }
                return } 
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val behavior = delay as SideSheetBehavior<View>
                // When p holds no view, nothing is done.
                val view = behavior.p.get()
                if (view != null) {
                    behavior.z(view, type, false)
                }
                return } 
            3 -> { TextViewUtils.applyValue((delay as ConnectionStubBinding).textViewDetails, type) 
                return } 
            4 -> {
                val group = delay as ExpandableChipGroup
                val chips = group.chips
                // type is the index of the last visible chip and must be below chips.size, or
                // subList throws. With 6 chips and type 2, chips 3 to 5 are removed and the expand
                // chip is created with 3 and 3.
                val firstHidden = type + 1
                // toMutableList copies the range, so the loop and the count use a fixed snapshot.
                val hiddenChips = chips.subList(firstHidden, chips.size).toMutableList()
                for (chip in hiddenChips) {
                    group.removeView(chip)
                }
                // Any earlier expand chip is removed first, so this step leaves only the new one
                // in the group.
                group.expandChip?.let { group.removeView(it) }
                val expandChip = group.createExpandChip(firstHidden, hiddenChips.size)
                group.expandChip = expandChip
                group.addView(expandChip)
                return } 
            else -> { (delay as LevelProgressBar).binding.recyclerView.smoothScrollToPosition(type) 
                return } 
        } 
    }

}
