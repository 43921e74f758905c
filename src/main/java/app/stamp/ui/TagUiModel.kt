/*
 * Parcelable UI model of a tag with its text, color ints and visibility.
 */
package app.stamp.ui

import android.os.Parcelable
import androidx.annotation.ColorInt
import kotlinx.parcelize.Parcelize

@Parcelize
data class TagUiModel(
    val text: String,
    @ColorInt val textColor: Int,
    @ColorInt val backgroundColor: Int,
    val isVisible: Boolean
) : Parcelable
