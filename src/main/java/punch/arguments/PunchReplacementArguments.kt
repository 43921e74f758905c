package punch.arguments

import app.loyalty3.PunchCard
import java.io.Serializable

/**
 * Serializable, so PunchCardDetailsArguments can carry it inside its Parcelize-generated parcel.
 */
data class PunchReplacementArguments(
    val currentPunch: PunchCard,
    val newPunch: PunchCard
): Serializable
