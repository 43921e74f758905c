/*
 * Reacts to bottom sheet state changes. Collapsing cancels the dialog. Dragging calls
 * DateUtils2.resetView with the owner and its view, then forces the sheet back to expanded when
 * the owner's swipeEnabled is false.
 */
package bottomsheet

import android.app.Dialog
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import ru.av.widgets.bottomsheet.basebottomsheet.BaseBottomSheetDialog
import utils.DateUtils2

internal class BottomSheetCallback(
	private val dialog: Dialog,
	private val owner: BaseBottomSheetDialog,
	private val behavior: BottomSheetBehavior<*>,
) : BottomSheetBehavior.BottomSheetCallback() {
	override fun onStateChanged(bottomSheet: View, newState: Int) {
		when (newState) {
			BottomSheetBehavior.STATE_COLLAPSED -> dialog.cancel()
			BottomSheetBehavior.STATE_DRAGGING -> {
				DateUtils2.resetView(owner, owner.view)

				// Without swiping the sheet snaps back to expanded
				if (!owner.swipeEnabled) behavior.state = BottomSheetBehavior.STATE_EXPANDED
			}
		}
	}

	/**
	 * Slide progress is ignored; only discrete state changes have an effect.
	 */
	override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
}
