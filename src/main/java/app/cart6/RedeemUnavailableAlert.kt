/*
 * A CartEffect that carries the message screen arguments for its alert.
 */
package app.cart6

import app.screen.MessageScreenArguments

data class RedeemUnavailableAlert(val screenArguments: MessageScreenArguments) : CartEffect()
