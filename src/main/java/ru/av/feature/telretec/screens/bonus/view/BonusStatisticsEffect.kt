package ru.av.feature.telretec.screens.bonus.view

/** The bonus statistics page's one-off effects, handled by [BonusStatisticsFragment]. */
sealed interface BonusStatisticsEffect {

    /** Effects any module screen may post. */
    sealed interface Common : BonusStatisticsEffect {
        object CloseModuleScreen : Common
        data class ShowMessage(val message: String) : Common
        data class CopyText(val text: String) : Common
    }

    /** Effects of the screen itself. */
    sealed interface Internal : BonusStatisticsEffect {
        object CloseUserScreen : Internal
        object ToShowYourCard : Internal
    }

    /** Where the page goes once its data has loaded (or failed to). */
    sealed interface Loader : BonusStatisticsEffect {
        object ToLogin : Loader
        object ShowBonuses : Loader
        object ShowMainBonuses : Loader
        object ToCityAndTeldeLio : Loader
        object ShowMainMenu : Loader
        object ShowYourCard : Loader
        data class ShowErrorMessage(val message: String) : Loader
    }
}
