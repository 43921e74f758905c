/*
 * Declares two private statistics period properties, bonus and stamp, each delegated with its own
 * key constant. The sharedPreferences instance fulfils the holder interface.
 */
package app.data.statistics

import android.content.SharedPreferences
import com.bumptech.glide.d_2

class StatisticsPreferences(
    override val sharedPreferences: SharedPreferences,
) : StatisticsPreferencesHolder {
    private var bonusesPeriod by d_2.I(KEY_BONUS_STATISTICS_PERIOD)
    private var stampsPeriod by d_2.I(KEY_STAMP_STATISTICS_PERIOD)

    private companion object {
        const val KEY_BONUS_STATISTICS_PERIOD =
            "ru.av.data.source.preferences.source.statistics.KEY_BONUS_STATISTICS_PERIOD"
        const val KEY_STAMP_STATISTICS_PERIOD =
            "ru.av.data.source.preferences.source.statistics.KEY_STAMP_STATISTICS_PERIOD"
    }
}
