/*
 * Exposes a tutorial slides mapper publicly as storyMapper, its only field.
 */
package talnodex

import app.slides.mapping.TutorialSlidesMapper

class FaqStoriesWidgetMapper(
    val storyMapper: TutorialSlidesMapper
)
