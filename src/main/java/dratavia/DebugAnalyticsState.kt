package dratavia

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The analytics debug screen's state: nothing read yet, then the events ([Data]). */
sealed class DebugAnalyticsState : Parcelable

@Parcelize
object Initial : DebugAnalyticsState()
