/*
 * Feed action naming, by id, the stories widget to collapse.
 */
package app.main.actions

data class OnCollapseStoriesClicked(val widgetId: String) : FeedAction()
