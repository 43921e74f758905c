/*
 * Plain data model of one story: optional header, background image, ordered slides, and viewed and
 * important flags.
 */
package story

import app.common3.OptimizedImage
import app.content.TextDetails

data class Story(
    val id: String,
    val header: TextDetails?,
    val backgroundImage: String,
    val optimizedBackgroundImage: OptimizedImage?,
    val slides: List<StorySlide>,
    val isViewed: Boolean,
    val isImportant: Boolean
)
