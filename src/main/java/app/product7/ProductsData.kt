/*
 * ProductListItem variant that adds the products as a Parcelable ArrayList; products don't affect
 * diffKey but do affect equality and content checks.
 */
package app.product7

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ProductsData(
    override val title: String?,
    override val productIds: List<String>,
    val products: ArrayList<Parcelable>
): ProductListItem(), Parcelable {
    override fun toString(): String {
        return "Data(title=$title, productIds=$productIds, products=$products)"
    }
}
