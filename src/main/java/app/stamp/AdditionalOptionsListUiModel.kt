package app.stamp

import app.events2.Action2

/** The stamp details' actions, as [StampProgramViewModel] handles them. */
sealed class AdditionalOptionsListUiModel : Action2

/** The screen's own actions: its list is shown, back, and retry after an error. */
sealed class AdditionalOptionUiModel : AdditionalOptionsListUiModel() {
    object Init : AdditionalOptionUiModel()
    object Back : AdditionalOptionUiModel()
    object Retry : AdditionalOptionUiModel()
}

/** The balance card's tap: the stamp statistics for a signed-in user ([bonusSelected]), else sign-in. */
data class ShowBonusStatistics(val bonusSelected: Boolean) : AdditionalOptionsListUiModel()
