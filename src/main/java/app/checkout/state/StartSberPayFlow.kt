/*
 * Navigation event that starts the payment flow described by config for the given order code.
 */
package app.checkout.state

import app.checkout.model.SberPayFlowConfig

data class StartSberPayFlow(val config: SberPayFlowConfig, val orderCode: kotlin.String) :
    NavigationEvent() {

}
