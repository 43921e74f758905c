/*
 * Parcelable alert text state: optional text, a visibility flag and a color resource id.
 */
package app.counter.ui

import android.os.Parcelable
import androidx.annotation.ColorRes
import kotlinx.parcelize.Parcelize

@Parcelize
data class AlertTextUiModel(
    val alertText: String?,
    val isAlertTextVisible: Boolean,
    @ColorRes val textColorRes: Int,
) : Parcelable
