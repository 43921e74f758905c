/*
 * One entry of a favorite-product promo; because it is Serializable, serializing it also
 * serializes its icon, validity and url, so those values must be serializable too.
 */
package app.loyalty3

import app.content.Icon
import app.content.Link
import app.content.Validity
import java.io.Serializable

data class FavoriteProductPart (
    val id: String,
    val image: String,
    val header: String,
    val description: String,
    val icon: Icon,
    val validity: Validity?,
    val url: Link?
) : Serializable
