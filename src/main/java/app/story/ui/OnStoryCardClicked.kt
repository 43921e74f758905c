/*
 * Carousel action raised with the story card that was clicked.
 */
package app.story.ui

internal data class OnStoryCardClicked(val storyCard: StoryCardUiModel) : StoriesCarouselAction()
