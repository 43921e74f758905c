/*
 * Loaded UI state holding an optional tile widget, the navigation bar model and the parcelable
 * list items shown on screen.
 */
package app.category2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import app.navigation5.NavigationBarUiModel
import tile2.TileWidgetUiModel

@Parcelize
data class TileListData(
    val tileWidgetUiModel: TileWidgetUiModel?,
    val navigationBarUiModel: NavigationBarUiModel,
    val listItems: List<Parcelable>
) : UiEvent()
