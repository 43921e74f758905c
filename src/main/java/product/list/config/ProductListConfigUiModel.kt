/*
 * Parcelable UI state with the active filter count and chosen sort name, its parceling generated
 * by @Parcelize.
 */
package product.list.config

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ProductListConfigUiModel(
    val filtersCount: Int,
    val selectedSortTypeName: String,
) : Parcelable
