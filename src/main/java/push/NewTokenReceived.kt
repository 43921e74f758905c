/*
 * Carries a newly issued push token as a push action for registration.
 */
package push

data class NewTokenReceived(val token: String) : PushAction()
