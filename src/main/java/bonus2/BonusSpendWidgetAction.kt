package bonus2

import app.events2.Action2
import app.feed.ui.BonusSpendUiModel

/**
 * Event action carrying the widget's deep link, which may be null.
 */
data class BonusSpendWidgetAction(val deepLink: String?) : Action2 {
    companion object {
        /** The banner's help button: the action for the link of the widget's banner button. */
        @Suppress("FunctionName")
        fun HelpButton(uiModel: BonusSpendUiModel) = BonusSpendWidgetAction(uiModel.bannerButton.link?.value)
    }
}
