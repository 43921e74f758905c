/*
 * Parcelable arguments for opening a product collection screen. Only the path must be given: both
 * flags default to true, the type defaults to DEFAULT, and every other field defaults to null.
 */
package app.productcollection

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ProductCollectionScreenArguments(
    val collectionPath: String?,
    val collectionQuery: String? = null,
    val collectionTitle: String? = null,
    val digineticaEnabled: Boolean? = true,
    val code: String? = null,
    val isOccPathUsed: Boolean = true,
    val productCollectionType: ProductCollectionType? = ProductCollectionType.DEFAULT,
) : Parcelable
