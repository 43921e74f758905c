/*
 * Describes one privilege for display: its texts, images, icon, tag, validity, sort order and
 * whether it is subscribed. It is Serializable, so whole instances can be written with Java
 * serialization.
 */
package privileges

import app.content.Icon
import app.content.Validity
import app.common3.OptimizedImage
import app.common3.Tag
import java.io.Serializable

data class Privilege(
    val id: String,
    val header: String?,
    val order: Long,
    val subscribed: Boolean,
    val imageUrl: String?,
    val optimizedImage: OptimizedImage?,
    val icon: Icon,
    val tag: Tag,
    val textBelowHeader: String?,
    val textAboveHeader: String?,
    val validity: Validity?,
) : Serializable
