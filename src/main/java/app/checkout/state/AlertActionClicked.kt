/*
 * Action event naming the type of alert action the user clicked.
 */
package app.checkout.state

import app.checkout.model.ActionType

data class AlertActionClicked(val actionType: ActionType) :
    ActionEvent() {

}
