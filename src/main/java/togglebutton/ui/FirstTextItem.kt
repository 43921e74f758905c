/*
 * Parcelable toggle content variants all carry a string resource id. This one's toString prints
 * First(textRes=...).
 */
package togglebutton.ui

import android.os.Parcelable

import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

sealed class ToggleContent : Parcelable {
    @get:StringRes
    abstract val textRes: Int
}

@Parcelize
data class FirstTextItem(@StringRes override val textRes: Int) : ToggleContent() {
    override fun toString(): String = "First(textRes=$textRes)"
}
