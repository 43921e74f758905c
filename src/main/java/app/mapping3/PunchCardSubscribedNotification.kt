/*
 * Effect carrying the subscribed punch card's name, routed after subscribing succeeds.
 */
package app.mapping3

data class PunchCardSubscribedNotification(
    val punchCardName: String
) : PunchEffect()
