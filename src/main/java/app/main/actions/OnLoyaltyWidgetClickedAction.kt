/*
 * Feed action holding the loyalty widget's link as a plain string.
 */
package app.main.actions

data class OnLoyaltyWidgetClickedAction(val link: String): FeedAction()
