/*
 * Adapts ViewedStorySlidePreferenceMapper to a plain Kotlin function type: it turns a stored
 * preference model into a viewed-slide entity by delegating to that mapper.
 */
package app.talmetor

import storymappers.ViewedStorySlidePreferenceMapper
import story.ViewedStorySlideEntity
import app.story3.ViewedStorySlidePreferenceModel

internal class ViewedStorySlideMapperFunction(
    private val mapper: ViewedStorySlidePreferenceMapper
) : Function1<ViewedStorySlidePreferenceModel, ViewedStorySlideEntity> {

    override fun invoke(p0: ViewedStorySlidePreferenceModel): ViewedStorySlideEntity {
        return mapper.invoke(p0)
    }
}
