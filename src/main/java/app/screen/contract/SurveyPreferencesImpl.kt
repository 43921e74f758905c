/*
 * Stores survey state in the given SharedPreferences: the last order id and whether the survey was
 * passed, each through a PreferenceDelegate under its own key.
 */
package app.screen.contract

import android.content.SharedPreferences
import prefs.PreferenceDelegate

internal class SurveyPreferencesImpl(private val sharedPreferences: SharedPreferences) : ScreenContract {

    override fun getPreferences(): SharedPreferences = sharedPreferences

    /** Id of the last order. */
    var orderId: String? by PreferenceDelegate(null, 4, KEY_LAST_ORDER_ID)

    /** Indicates that user have passed the survey. */
    var isPassed: Boolean by PreferenceDelegate(false, 0, KEY_IS_PASSED)

    private companion object {
        // Changing these keys means values stored earlier are no longer found.
        const val KEY_LAST_ORDER_ID = "ru.av.data.source.preferences.source.survey.KEY_LAST_ORDER_ID"
        const val KEY_IS_PASSED = "ru.av.data.source.preferences.source.survey.KEY_IS_PASSED"
    }
}
