package storymappers

import app.story3.ViewedStorySlidePreferenceModel
import story.ViewedStorySlideEntity

/** A viewed slide as the preferences keep it. */
class ViewedStorySlideToPreferenceMapper {
    operator fun invoke(entity: ViewedStorySlideEntity) =
        ViewedStorySlidePreferenceModel(entity.storyGroupId, entity.storyId, entity.storySlideId)
}

/** A viewed slide read back from the preferences. */
class ViewedStorySlidePreferenceMapper {
    operator fun invoke(model: ViewedStorySlidePreferenceModel) =
        ViewedStorySlideEntity(model.storyGroupId, model.storyId, model.storySlideId)
}
