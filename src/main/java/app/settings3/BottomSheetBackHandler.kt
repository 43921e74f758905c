/*
 * Finds the bottom sheet that should react to back navigation and calls its onNavigatedBack. The
 * search starts from the fragment tagged with the id of the last back-stack entry, or from the
 * navigation host when there is none. It then descends through visible child fragments to the
 * deepest visible BottomSheetFragment, falling back to the start fragment itself.
 */
package app.settings3

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.deque.BackStack
import app.navigation.BottomSheetFragment
import app.navigation2.ChainAction
import app.queue.operation.QueuedOperation

class BottomSheetBackHandler(
    private val backStack: BackStack,
    private val fragmentManager: FragmentManager,
    private val navigationHost: ChainAction,
) : NavigationHandler {

    companion object {
        fun findVisibleBottomSheet(fragment: Fragment): Fragment? {
            if (!fragment.isAdded) return null

            // Only the last visible child at each level is followed, so a sheet nested deeper
            // along that chain wins over a shallower one; a detached fragment ends the search with
            // null.
            val visibleChild = fragment.childFragmentManager.fragments.lastOrNull { it.isVisible }
            if (visibleChild != null) {
                val nested = findVisibleBottomSheet(visibleChild)
                if (nested != null) return nested
            }

            return (visibleChild as? BottomSheetFragment) as? Fragment
        }
    }

    fun dismissBottomSheet() {
        val lastEntry = backStack.peekLast() as? QueuedOperation
        val fragment: Any? = lastEntry?.id?.let { fragmentManager.findFragmentByTag(it) }
            ?: navigationHost as? Fragment

        val deepBottomSheet = (fragment as? Fragment)?.let { findVisibleBottomSheet(it) }
        val bottomSheet = (deepBottomSheet ?: fragment) as? BottomSheetFragment

        bottomSheet?.onNavigatedBack()
    }
}
