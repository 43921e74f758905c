package app.home.widgets

import feedui.MainFeedAvAnniversaryUiModel

/** The home feed's anniversary block: its card, and the link to the game that a tap on it follows. */
data class AnniversaryWidgetUiModel(
    val id: String,
    val uiModel: MainFeedAvAnniversaryUiModel,
    val savedSpecialMenuUrl: String?,
)
