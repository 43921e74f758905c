package app.statistics2

import androidx.annotation.StringRes
import ru.av.vkusomania.R

/** The span a balance's received and spent sums cover, by its length (the balance titles name it). */
enum class PeriodType(@StringRes val textRes: Int) {
    WEEK(R.string.balance_period_week),
    MONTH(R.string.balance_period_month),
    PERIOD(R.string.balance_period_custom),
}
