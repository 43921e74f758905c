/*
 * One story slide: optional texts, string-encoded colours, display time in whole seconds, optional
 * background, text position and button.
 */
package story

import app.content.Background
import app.content.Button2
import app.content.TextPosition

data class StorySlide(
    val id: String,
    val header: String?,
    val description: String?,
    val textColor: String?,
    val displayTimeInSeconds: Int,
    val isViewed: Boolean,
    val backgroundContent: Background?,
    val backgroundColor: String?,
    val textPosition: TextPosition?,
    val button: Button2?
)
