/*
 * Action2 carrying one PaymentToken; as a data class it compares by that token.
 */
package app.payment2

import app.events2.Action2

data class TokenSelected(val token: PaymentToken) : Action2
