package app.screen.contract

import android.content.SharedPreferences
import com.bumptech.glide.d_2

internal class SurveyPreferencesImpl(override val sharedPreferences: SharedPreferences) : ScreenContract {

    /** Id of the last order. */
    var orderId by d_2.I(KEY_LAST_ORDER_ID)

    /** Indicates that user have passed the survey. */
    var isPassed by d_2.j(KEY_IS_PASSED, false)

    private companion object {
        // Stored values are found by these exact keys, so renaming them loses values users already
        // saved.
        const val KEY_LAST_ORDER_ID = "ru.av.data.source.preferences.source.survey.KEY_LAST_ORDER_ID"
        const val KEY_IS_PASSED = "ru.av.data.source.preferences.source.survey.KEY_IS_PASSED"
    }
}
