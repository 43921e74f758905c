package app.product

import android.os.Parcelable
import app.common3.Image
import category.promo.Category
import kotlinx.parcelize.Parcelize

/** What a product list shows around its products: the category or collection, its header and the total count. */
@Parcelize
data class ProductsPayload(
    val categoryId: String?,
    val category: Category?,
    val collectionName: String?,
    val title: String?,
    val description: String?,
    val bannerImage: Image?,
    val showGradient: Boolean?,
    val totalSize: Int?,
) : Parcelable
