/*
 * Parcelable data holder for a single avAnniversaryId string, parceled by @Parcelize.
 */
package app.levels2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LevelsScreenArguments(val avAnniversaryId: String): Parcelable
