/*
 * Routes a dialog cancel by kind. Kind 0 passes the dialog to PermissionsActivity.j with the
 * target cast to PermissionsActivity. Any other kind dispatches SheetCancelled through the actions
 * of the order handler's payment view model.
 */
package dialog

import android.content.DialogInterface

import edna.chatcenter.ui.visual.permissions.PermissionsActivity

import orders.OrderHandler

import payment.ActionDispatcher
import app.payment3.PaymentViewModel
import payment.SheetCancelled

class DialogCancelListener(
    val target: Any,
    val kind: Int,
) : DialogInterface.OnCancelListener {
    override fun onCancel(dialogInterface: DialogInterface?) {
        when (kind) {
            0 -> {
                PermissionsActivity.j(target as PermissionsActivity, dialogInterface)
            }
            else -> {
                // The target, its view model and its actions are all cast, so a kind that does not
                // match the target type throws ClassCastException.
                val paymentViewModel = (target as OrderHandler).viewModel() as PaymentViewModel
                (paymentViewModel.actions as ActionDispatcher).dispatch(SheetCancelled.INSTANCE)
            }
        }
    }
}
