package app.stories3

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.processors.BehaviorProcessor

class StoryGroupSource(
    val processor: BehaviorProcessor<*>
) {
    /**
     * A null map or an unknown group id gives Single.just an empty list.
     */
    fun getStoriesForGroup(storyGroupId: String): Single<List<*>> {
        val map = processor.value as Map<*, *>?
        val list = (map ?: emptyMap<Any?, Any?>())[storyGroupId] as List<*>?
        return Single.just(list ?: emptyList<Any?>())
    }

    /** Keeps a group's stories (the home feed's stories block) under its id; moved out of the merged `ChatAuthTask` (kind 4). */
    @Suppress("UNCHECKED_CAST")
    fun saveStories(storyGroupId: String, stories: List<*>) {
        val holder = this
        // A null processor value is treated as an empty map.
        val currentData =
          (holder.processor.value as Map<String, List<*>>?).orEmpty()
        (holder.processor as BehaviorProcessor<Map<String, List<*>>>).onNext(currentData.toMutableMap().apply {
          put(storyGroupId, stories)
        })
    }
}
