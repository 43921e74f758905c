/*
 * On show, passes the sheet's behaviorState to its behavior's J, and skips this when behavior is
 * null.
 */
package app.payment3

import android.content.DialogInterface
import app.ui.BaseBottomSheet

class BottomSheetShowListener(val dialog: BaseBottomSheet) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface) {
        dialog.behavior?.J(dialog.behaviorState)
    }
}
