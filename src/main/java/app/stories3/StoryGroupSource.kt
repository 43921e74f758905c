package app.stories3

import io.reactivex.rxjava3.core.Single
import concurrent.zip.a_2
import io.reactivex.rxjava3.processors.BehaviorProcessor

class StoryGroupSource(
    private val processor: BehaviorProcessor<*>
) {
    /**
     * A null map or an unknown group id gives Single.just an empty list.
     */
    fun getStoriesForGroup(storyGroupId: String): a_2 {
        val map = processor.Y() as Map<*, *>?
        val list = (map ?: emptyMap<Any?, Any?>())[storyGroupId] as List<*>?
        return Single.just(list ?: emptyList<Any?>())
    }
}
