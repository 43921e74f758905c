/*
 * Action with the latest typed code, which the view model hands to CodeStateReducer.
 */
package smscode

data class CodeChanged(val code: String) : SmsCodeAction()
