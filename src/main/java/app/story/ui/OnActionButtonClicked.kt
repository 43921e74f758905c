/*
 * Carousel action for a button press, with its text, FAQ flag and link.
 */
package app.story.ui

import feedui.LinkUiModel

internal data class OnActionButtonClicked(val buttonText: String, val isFAQStory: Boolean, val link: LinkUiModel) : StoriesCarouselAction()
