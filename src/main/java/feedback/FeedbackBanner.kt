/*
 * Serializable feedback banner; only tag and button may be null.
 */
package feedback

import app.common3.Tag
import app.content.Button2
import java.io.Serializable

data class FeedbackBanner(
        val id: String,
        val title: String,
        val tag: Tag?,
        val button: Button2?,

        val imageUrl: String,
        val backgroundColor: String): Serializable
