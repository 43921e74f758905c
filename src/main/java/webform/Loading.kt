/*
 * A parcelable initial store state that holds only a theme colour.
 */
package webform

import kotlinx.parcelize.Parcelize

@Parcelize
internal data class Loading(
    val themeColor: Int,
) : ParcelableBase()
