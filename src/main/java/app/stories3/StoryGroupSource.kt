package app.stories3

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.processors.BehaviorProcessor

class StoryGroupSource(
    private val processor: BehaviorProcessor<*>
) {
    /**
     * A null map or an unknown group id gives Single.just an empty list.
     */
    fun getStoriesForGroup(storyGroupId: String): Single<List<*>> {
        val map = processor.value as Map<*, *>?
        val list = (map ?: emptyMap<Any?, Any?>())[storyGroupId] as List<*>?
        return Single.just(list ?: emptyList<Any?>())
    }
}
