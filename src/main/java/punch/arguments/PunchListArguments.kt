/*
 * Serializable arguments carrying punch cards and comparison pop-ups, where pop-up entries may be
 * null.
 */
package punch.arguments

import app.loyalty3.PunchCard
import app.loyalty3.PunchComparisonPopUp
import java.io.Serializable

data class PunchListArguments(
    val punchCards: ArrayList<PunchCard>,
    val popUps: ArrayList<PunchComparisonPopUp?>
) : Serializable
