/*
 * Parcelable picker state: first-level entries plus an optional initial position.
 */
package pickerview

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PickerUiModel(
    val pickerItems: List<FirstPickerItemUiModel>,
    val initialPosition: Int?
) : Parcelable
