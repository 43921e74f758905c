/*
 * State carrying a deep link string, possibly null, applied through the view model's applyState.
 */
package app.events5

data class ApplyPostponedDeepLink(val postponedDeepLink: String?) : BaseState()
