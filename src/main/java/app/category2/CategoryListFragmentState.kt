/*
 * Parcelable screen state holding the theme color and the category list UI state.
 */
package app.category2

import kotlinx.parcelize.Parcelize
import app.store3.StateParcelable

@Parcelize
data class CategoryListFragmentState(val themeColor: Int, val categoryListDataState: UiEvent) :
    StateParcelable
