/*
 * Punch card widget click state. ResultConsumer opens punchCard's details when it is set;
 * otherwise it opens a list built from punchCards and popUps.
 */
package app.loyalty9

import app.punchcard.model.PunchCardUiModel
import app.punchcard.model.PunchComparisonUiModel

data class OnPunchCardWidgetClick(
    val punchCards: List<PunchCardUiModel>,
    val popUps: List<PunchComparisonUiModel>,
    val punchCard: PunchCardUiModel?,
) : ViewModelCallback() {

    override fun toString(): String =
        "OnPunchCardWidgetClicked(punchCards=$punchCards, popUps=$popUps, punchCard=$punchCard)"
}
