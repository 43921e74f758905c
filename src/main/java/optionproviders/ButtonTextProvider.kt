package optionproviders

import app.bonuses.LoadingStatus
import app.bonuses.SettingsMainOptionUiModel
import ru.av.vkusomania.R

/** The add-card screen's main button: its look before anything is entered, and its text once enabled or disabled. */
object ButtonTextProvider {
    /** A card with its number and pin (Aeroflot with a pin, the shop's plastic card): "add", off until entered. */
    fun primaryOption() = SettingsMainOptionUiModel(R.string.adding_card_button_add, state = LoadingStatus.DISABLE)

    /** An Aeroflot card whose miles are deducted for a while: "link", off until entered. */
    fun secondaryOption() = SettingsMainOptionUiModel(R.string.adding_card_button_link, state = LoadingStatus.DISABLE)

    fun enabledText() = SettingsMainOptionUiModel(R.string.adding_card_button_add)

    fun disabledText() = SettingsMainOptionUiModel(R.string.adding_card_button_add, state = LoadingStatus.DISABLE)
}
