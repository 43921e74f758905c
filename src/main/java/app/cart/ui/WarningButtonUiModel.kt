/*
 * Parcelable holder for a warning button's text.
 */
package app.cart.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class WarningButtonUiModel(val text: String) : Parcelable
