/*
 * Plain display record with header, image and tags, whose progress is currentProgress out of
 * maxProgress; completed is a separate stored flag, not derived from those values.
 */
package app.home.widget

import app.common3.OptimizedImage
import app.common3.Tag

data class EcomLoyaltySubscribedObject(
    val id: String,
    val header: String,
    val tag: Tag?,
    val image: String,
    val optimizedImage: OptimizedImage?,
    val textBelowHeader: String,
    val currentProgress: Int,
    val maxProgress: Int,
    val tags: List<String>?,
    val completed: Boolean,
)
