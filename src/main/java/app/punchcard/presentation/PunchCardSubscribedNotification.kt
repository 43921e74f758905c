package app.punchcard.presentation

/**
 * One-off effect carrying the subscribed punch card's name, sent by ActionHandler kind 2.
 */
data class PunchCardSubscribedNotification(val punchCardName: String) : PunchCardDetailsEffect()
