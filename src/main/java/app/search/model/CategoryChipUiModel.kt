/*
 * Holds the display and selection state of one category chip, parcelable so it can travel in
 * Android bundles.
 */
package app.search.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CategoryChipUiModel(
    val title: String?,
    val titleResId: Int?,
    val id: String,
    val path: String,
    val isSelected: Boolean,
    val isCheckable: Boolean,
    val condition: String?,
) : Parcelable
