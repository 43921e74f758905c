/*
 * Triple of ids recording one viewed slide within its story and story group.
 */
package story

data class ViewedStorySlideEntity(
    val storyGroupId: String,
    val storyId: String,
    val storySlideId: String
)
