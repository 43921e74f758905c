/*
 * Level progress bar state carrying the mapped level cards, made parcelable by @Parcelize.
 */
package app.loyalty9

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class LevelsData(val levels: List<Parcelable>) : LevelProgressBarState()
