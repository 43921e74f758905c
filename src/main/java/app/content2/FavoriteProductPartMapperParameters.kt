/*
 * Pairs a required icon with an optional validity as one value.
 */
package app.content2

import app.content.Icon
import app.content.Validity

data class FavoriteProductPartMapperParameters(
    val icon: Icon,
    val validity: Validity?
)
