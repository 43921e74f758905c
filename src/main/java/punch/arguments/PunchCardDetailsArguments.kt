/*
 * Parcelable arguments for the punch card details screen, with an optional deep-link flag and
 * replacement pair.
 */
package punch.arguments

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PunchCardDetailsArguments(
    val punchCardId: String,
    val fromDeepLink: Boolean = false,
    val punchReplacementArguments: PunchReplacementArguments? = null
): Parcelable
