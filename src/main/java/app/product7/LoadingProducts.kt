/*
 * Parcelable ProductListItem variant holding a title and product ids, no products.
 */
package app.product7

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LoadingProducts(
    override val title: String?,
    override val productIds: List<String>
): ProductListItem(), Parcelable
