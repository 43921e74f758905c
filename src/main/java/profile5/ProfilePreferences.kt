package profile5

import android.content.SharedPreferences
import com.bumptech.glide.d_2
import prefs.PreferenceDelegate

class ProfilePreferences(override val sharedPreferences: SharedPreferences) : SharedPreferencesProvider {

    /**
     * Changing these key strings stops reading the values already stored under the old keys.
     */
    var userId: String? by d_2.I("ru.av.data.source.preferences.source.profile.KEY_USER_ID")

    var usersWithCancelledChat: Set<String>? by PreferenceDelegate(
        null,
        5,
        "ru.av.data.source.preferences.source.ru.av.data.repository.settings.USERS_WITH_CANCELLED_CHAT_IDS"
    )

}
