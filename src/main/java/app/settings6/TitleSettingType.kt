package app.settings6

import ru.av.vkusomania.R

/**
 * The section titles of the settings list.
 */
enum class TitleSettingType(val titleResId: Int) {
    MY_CARDS(R.string.settings_title_my_cards),
    SUBSCRIPTIONS(R.string.settings_title_subscriptions),
    APPLICATION(R.string.settings_title_application)
}
