/*
 * Carousel action naming, by id and name, a story shown on screen.
 */
package app.story.ui

internal data class OnStoryVisibleOnScreen(val id: String, val name: String) : StoriesCarouselAction()
