/*
 * Everything the location search view renders: the matched locations, loading and apply-button
 * flags, the entered and warning texts, and resource ids for hints, the button label and the
 * minimum height. Being Parcelable, it can be stored in a Bundle.
 */
package app.searchlocation

import android.os.Parcelable
import app.delivery2.SearchLocationUiModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class SearchLocationsViewUiModel(
    val displayedSearchedStores: List<SearchLocationUiModel>,
    val isLoading: Boolean,
    val searchText: String?,
    val warningText: String?,
    val hintTextResId: Int?,
    val searchEditTextHintResId: Int,
    val buttonApplyTextResId: Int?,
    val isButtonApplyVisible: Boolean,
    val isButtonApplyLoading: Boolean,
    val isBookmarkVisible: Boolean,
    val minHeightResId: Int,
) : Parcelable
