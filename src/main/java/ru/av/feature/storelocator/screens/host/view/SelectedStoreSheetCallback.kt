/*
 * Keeps the store locator's buttons clear of the selected-store sheet: the filters button hides
 * while the sheet moves and comes back once the sheet is hidden, and the location button follows
 * the sheet's top edge.
 */
package ru.av.feature.storelocator.screens.host.view

import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import ru.av.vkusomania.databinding.FragmentStoreLocatorBinding as StoreLocatorBinding

/** The store locator's selected-store sheet callback. */
class SelectedStoreSheetCallback(private val b: StoreLocatorBinding) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onSlide(view: View, f: Float) {
        with(b) {
            storeLocatorFiltersButton.visibility = View.GONE
            // The button's bottom edge plus its bottom margin ends at the sheet's top. A top of
            // 1200, a height of 48 and a margin of 16 give y 1136; without margin params the
            // margin counts as 0.
            storeLocatorImageButtonLocation.y = view.top.toFloat() - (storeLocatorImageButtonLocation.height + ((storeLocatorImageButtonLocation.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0))
        }
    }

    override fun onStateChanged(view: View, i: Int) {
        with(b) {
            if (i == BottomSheetBehavior.STATE_HIDDEN)
                storeLocatorFiltersButton.visibility = View.VISIBLE
        }
    }
}
