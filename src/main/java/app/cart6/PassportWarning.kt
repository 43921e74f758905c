/*
 * Cart action wrapping a MessageFragmentAction as its only payload.
 */
package app.cart6

import updates.MessageFragmentAction

data class PassportWarning(
    val action: MessageFragmentAction,
) : CartAction()
