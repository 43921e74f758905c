/*
 * Reacts to bottom sheet slides through b(view, f) and to state changes through c(i, view), with a
 * choosing how b is cast and changed. The targets are a dialog fragment, an m_2, a survey screen,
 * a region screen or a store locator layout. For other values of a, every call goes on to the c of
 * an x_2. The one-argument constructor sets a to 1.
 */
package com.google.android.material.bottomsheet

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.emoji2.text.x_2
import java.util.Deque
import ru.av.feature.feed.screens.feed.view.SelectRegionFragmentDelegate
import ru.av.feature.feed.screens.feed.view.SurveyFragmentDelegate
import ui.map.StoreLocatorBinding
import sheetstate.DeliveryOption

/**
 * Bottom sheet callback; [a] selects how slide and state changes are applied to [b].
 */
class k_2(
    @JvmField val b: Any,
    @JvmField var a: Int,
) : c_2() {

    constructor(fragment: BottomSheetDialogFragment) : this(fragment, 1)

    override fun b(view: View, f: Float) {
        when (a) {
            0, 1 -> {}
            3 -> with(b as SurveyFragmentDelegate) {
                // The background is fully opaque at half the slide: f 0.25 gives alpha 0.5.
                backgroundView?.alpha = f * 2
            }
            4 -> with(b as StoreLocatorBinding) {
                storeLocatorFiltersButton.visibility = View.GONE
                // Keeps the location button just above the sheet's top edge: a top of 800, height
                // 48 and bottom margin 16 give y 736. Without MarginLayoutParams the margin counts
                // as 0.
                storeLocatorImageButtonLocation.y = view.top.toFloat() - (storeLocatorImageButtonLocation.height + ((storeLocatorImageButtonLocation.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0))
            }
            2 -> with(b as SelectRegionFragmentDelegate) {
                val overlayView = overlayView ?: return
                overlayView.alpha = f
            }

            else -> ((b as x_2).c as c_2?)?.b(view, f)
        }
    }

    override fun c(i: Int, view: View) {
        when (a) {
            // Kinds 0 and 1 act only on STATE_HIDDEN, through the fragment's `_access$100` or the
            // m_2's cancel.
            1 -> if (i == BottomSheetBehavior.STATE_HIDDEN) BottomSheetDialogFragment.`_access$100`(b as BottomSheetDialogFragment)
            0 -> if (i == BottomSheetBehavior.STATE_HIDDEN) (b as m_2).cancel()
            2 -> (b as SelectRegionFragmentDelegate).apply {
                // The overlay takes touches and focus only in state 3 (STATE_EXPANDED) and loses
                // them in every other state.
                overlayView?.isClickable = 3 == i
                overlayView?.isFocusable = 3 == i
            }
            4 -> with(b as StoreLocatorBinding) {
                if (i == BottomSheetBehavior.STATE_HIDDEN)
                    storeLocatorFiltersButton.visibility = View.VISIBLE
            }
            3 -> (b as SurveyFragmentDelegate).apply {
                backgroundView?.isClickable = 3 == i
                backgroundView?.isFocusable = 3 == i
                if (i == BottomSheetBehavior.STATE_COLLAPSED) (surveyViewHolder?.titleView as TextView?)?.run {
                    text = surveyState?.collapsedTitle
                }
                // Dragging already shows the expanded title, before the sheet settles.
                if (i == BottomSheetBehavior.STATE_DRAGGING || i == BottomSheetBehavior.STATE_EXPANDED) {
                    (surveyViewHolder?.titleView as TextView?)?.run {
                        text = surveyState?.expandedTitle
                    }
                }
            }

            else -> with(b as x_2) {
                // Only a settled state advances the deque d: its head is removed and the next
                // DeliveryOption, if any, goes to j. Every state is still forwarded to c.
                if (i != BottomSheetBehavior.STATE_DRAGGING && i != BottomSheetBehavior.STATE_SETTLING) {
                    this.a = false
                    (this.d as Deque<*>).pollFirst()
                    ((this.d as Deque<*>).peekFirst() as DeliveryOption?)?.run { j(this) }
                }
                (this.c as c_2?)?.c(i, view)
            }
        }
    }
}
