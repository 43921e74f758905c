/*
 * Parcelable ProductListItem variant carrying only a title and product ids; toString labels it
 * Error.
 */
package app.product7

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ErrorProducts(
    override val title: String?,
    override val productIds: List<String>
): ProductListItem(), Parcelable {
    override fun toString(): String {
        return "Error(title=$title, productIds=$productIds)"
    }
}
