/*
 * Parcelable filters state that carries the loaded ui model.
 */
package filters.ui

import app.filter.ui.FiltersFragmentUiModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class Data(val uiModel: FiltersFragmentUiModel) : FiltersState()
