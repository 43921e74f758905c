/*
 * Identifies a viewed story slide by its group, story and slide ids, with a readable toString.
 */
package app.story3

data class ViewedStorySlidePreferenceModel(
    val storyGroupId: String,
    val storyId: String,
    val storySlideId: String
) {

    override fun toString(): String {
        return "ViewedStorySlidePreferenceModel(storyGroupId=$storyGroupId, " +
                "storyId=$storyId, " +
                "storySlideId=$storySlideId)"
    }
}
