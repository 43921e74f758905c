/*
 * Feed effect holding an untyped list of tutorial steps to show.
 */
package app.main.actions

data class ShowTutorial(val steps: List<Any>): FeedEffect()
