/*
 * Immutable event in the CallStoreWorkerEvent family carrying an optional date, a text, an order
 * id and a flag.
 */
package app.none

import java.util.Date

data class CallStoreWorkerSuccess(
    val inShopNotificationDate: Date?,
    val inShopNotificationSuccessText: String,
    val orderId: String,
    val isOrderDetailedActionClicked: Boolean
) : CallStoreWorkerEvent()
