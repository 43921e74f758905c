package app.payment3

import kotlinx.coroutines.flow.StateFlow

/** Where the payment SDK is: the state whose screen it shows ([PaymentStateHolder]). */
interface PaymentRouter {
    val stateFlow: StateFlow<Outcome>
}
