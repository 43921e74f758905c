/*
 * Widget data with punch cards and comparison pop-ups, plus a nullable subscribedPunch held apart
 * from the punchCards list.
 */
package widget

import app.loyalty3.PunchCard
import app.loyalty3.PunchComparisonPopUp

data class PunchCardWidget(
    val id: String,
    val subscribedPunch: PunchCard?,
    val backgroundImageUrl: String?,
    val punchCards: ArrayList<PunchCard>,
    val popUps: ArrayList<PunchComparisonPopUp>
) : Widget()
