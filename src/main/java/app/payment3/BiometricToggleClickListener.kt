/*
 * Dialog listener that stores the biometric choice in the private USER_TOGGLE preferences and then
 * dispatches BiometricEvent to the PaymentViewModel reducer. When which is 0 the stored string is
 * "false", and any other value stores "true". The choice comes from the constructor's which, not
 * from the clicked index i.
 */
package app.payment3

import android.content.DialogInterface
import app.ui.FlowHandler

class BiometricToggleClickListener(private val owner: FlowHandler, private val which: Int) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        val event = BiometricEvent
        when (which) {
            0 -> {
                (owner.requireViewModel() as PaymentViewModel).authHandler.context
                    .getSharedPreferences("USER_TOGGLE", 0).edit()
                    .putString("UserBiometricToggleKey", false.toString()).apply()
                (owner.requireViewModel() as PaymentViewModel).reducer.dispatch(event)
            }
            else -> {
                (owner.requireViewModel() as PaymentViewModel).authHandler.context
                    .getSharedPreferences("USER_TOGGLE", 0).edit()
                    .putString("UserBiometricToggleKey", true.toString()).apply()
                (owner.requireViewModel() as PaymentViewModel).reducer.dispatch(event)
            }
        }
    }
}
