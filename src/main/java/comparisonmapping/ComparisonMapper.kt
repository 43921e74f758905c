package comparisonmapping

import app.loyalty3.PunchComparisonPopUp
import app.punchcard.model.PunchComparisonUiModel
import buttonmapping.ButtonMapper

/** Turns a punch card's comparison pop-up into its view model (the way back is `mapping.ComponentMapper.map`). */
class ComparisonMapper(private val buttonMapper: ButtonMapper) {
    fun map(popUp: PunchComparisonPopUp): PunchComparisonUiModel = PunchComparisonUiModel(
        popUp.compareResult,
        popUp.replacementWarning,
        popUp.replacementDescription,
        popUp.warningIconTintColor,
        popUp.button?.let { buttonMapper.map(it) },
    )
}
