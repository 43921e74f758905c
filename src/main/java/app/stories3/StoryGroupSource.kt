package app.stories3

import bh.t_2
import concurrent.zip.a_2
import xh.b_2

class StoryGroupSource(
    private val processor: b_2
) {
    /**
     * A null map or an unknown group id gives t_2.g an empty list.
     */
    fun getStoriesForGroup(storyGroupId: String): a_2 {
        val map = processor.Y() as Map<*, *>?
        val list = (map ?: emptyMap<Any?, Any?>())[storyGroupId] as List<*>?
        return t_2.g(list ?: emptyList<Any?>())
    }
}
