/*
 * Feed action value holding one string id; data-class equality compares by that id.
 */
package app.main.actions

data class OnInviteDeclined(val id: String): FeedAction()
