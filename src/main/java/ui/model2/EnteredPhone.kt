/*
 * Parcelize-generated Parcelable record holding a phone entry's completeness flag, formatted text
 * and extracted value.
 */
package ui.model2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class EnteredPhone(
    val isComplete: Boolean,
    val formattedValue: String,
    val extractedValue: String
) : Parcelable
