/*
 * Feed action reporting a story shown on screen, by id and name.
 */
package app.main.actions

data class OnStoryVisibleOnScreen(val id: String, val name: String) : FeedAction()
