package app.talmetor

import app.prefs.PreferencesProvider
import app.stories3.StoryGroupSource
import storymappers.ViewedStorySlidePreferenceMapper
import storymappers.ViewedStorySlideToPreferenceMapper

/**
 * Репозиторий для осуществления операции с просмотренными слайдами истории.
 * В качестве источника выступает [preferenceSource],
 * для которого нужно описать мапперы в модели предпочтения и обратно.
 */
class ViewedStorySlideRepository(
    private val preferenceSource: PreferencesProvider,
    private val memorySource: StoryGroupSource,
    private val toPreferenceModelMapper: ViewedStorySlideToPreferenceMapper,
    private val fromPreferenceModelMapper: ViewedStorySlidePreferenceMapper
)
