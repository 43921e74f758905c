/*
 * Holds an offer's display summary and is Serializable; visible is always true, and id is a
 * constructor parameter only.
 */
package offer.model

import app.common3.OptimizedImage
import app.common3.Tag
import app.content.Background
import java.io.Serializable

class OfferSummary(
    id: String,
    val title: String?,
    val tag: Tag?,
    val backgroundImage: OptimizedImage?,
    val price: Background?,
    val subscribed: Boolean,
    val backgroundColor: Int?,
    val description: String?,
) : Serializable {
    val visible: Boolean = true
}
