package telretec

import androidx.annotation.StringRes
import ru.av.vkusomania.R

/** The bonus statistics host's pages, in tab order: the bonus history and the promo (stamp) history. */
enum class BonusStatisticsPage {
    BONUSES,
    PROMO;

    /** The page's tab title. */
    @StringRes
    fun titleRes(): Int = when (this) {
        BONUSES -> R.string.bonus_statistics_tab_bonuses
        PROMO -> R.string.bonus_statistics_tab_promo
    }
}
