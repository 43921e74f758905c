/*
 * Groups the viewed-slide and settings repositories that story widget code reads.
 */
package app.story

import app.talmetor.ViewedStorySlideRepository
import settings.SettingsRepository

class StoryDependencies(
    val storiesRepository: ViewedStorySlideRepository,
    val settingsRepository: SettingsRepository
)
