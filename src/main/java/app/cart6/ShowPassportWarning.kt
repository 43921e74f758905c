/*
 * Cart effect carrying the message screen arguments for the passport warning.
 */
package app.cart6

import app.screen.MessageScreenArguments

internal data class ShowPassportWarning(
    val screenArguments: MessageScreenArguments,
) : CartEffect()
