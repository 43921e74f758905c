package app.bonuses

import androidx.annotation.StringRes
import ru.av.vkusomania.R

/** What a loyalty card lets its owner do (the card settings' abilities rows); its name goes into the parcel. */
enum class CardAbility(@StringRes val textId: Int) {
    WRITE_OFF_BONUSES(R.string.card_ability_write_off_bonuses),
    BIRTHDAY_CAKE(R.string.card_ability_birthday_cake),
    COFFEE_SUBSCRIPTION(R.string.card_ability_coffee_subscription),
}
