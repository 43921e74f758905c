/*
 * Runs one of three setups when a dialog is shown, chosen by kind. Kind 0 forwards both casts and
 * the dialog to PermissionsActivity.h. Kind 1 finds the design bottom sheet inside the target
 * dialog and requests the expanded state on its behavior. Any other kind treats target as a
 * BaseBottomSheetDialog and activity as a Dialog, then configures the shown sheet. Both fields are
 * typed only as context-menu listeners, so each branch casts them, and a kind that does not match
 * the objects throws ClassCastException.
 */
package dialog

import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.app.n_2

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import edna.chatcenter.ui.visual.permissions.PermissionsActivity

import sheetsupport.DialogSheetCallback

import ru.av.vkusomania.R
import ru.av.widgets.bottomsheet.basebottomsheet.BaseBottomSheetDialog

class DialogShowListener(
    val target: View.OnCreateContextMenuListener,
    val activity: View.OnCreateContextMenuListener,
    val kind: Int,
) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface?) {
        when (kind) {
            0 -> {
                PermissionsActivity.h(target as n_2, activity as PermissionsActivity, dialogInterface)
            }
            1 -> {
                val behavior = BottomSheetBehavior.from<View>((target as Dialog).findViewById(R.id.design_bottom_sheet))
                behavior.J(BottomSheetBehavior.STATE_EXPANDED)
                behavior.H(true)
                behavior.J = true
            }
            else -> {
                val dialog = ((target as BaseBottomSheetDialog))
                val outAnim = (activity as Dialog)
                val bottomSheet =
                    (dialogInterface as BottomSheetDialog)
                        .findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
                val bottomSheetBehavior: BottomSheetBehavior<FrameLayout> =
                    BottomSheetBehavior.from(bottomSheet)
                bottomSheetBehavior.J = true
                // The callback gets the outer dialog, the sheet dialog and the behavior.
                bottomSheetBehavior.w(DialogSheetCallback(outAnim, dialog, bottomSheetBehavior))

                val sheetState = dialog.params.value
                // A hideable sheet is stretched to MATCH_PARENT height before the expand request,
                // so it opens at full parent height; otherwise the laid-out height stays.
                if (sheetState.hideable) {
                    val layoutParams = bottomSheet.layoutParams
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                    bottomSheet.layoutParams = layoutParams
                }
                bottomSheetBehavior.J(BottomSheetBehavior.STATE_EXPANDED)
            }
        }
    }
}
