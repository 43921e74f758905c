package notificationtoken

import firebase.FirebaseObservableFactory
import app.preferences2.PreferencesProvider
import repository.NotificationTokenRepository
import app.session2.SettingsHolder

class NotificationTokenSources(
    @JvmField val networkSource: SettingsHolder,
    notificationTokenSource: FirebaseObservableFactory,
    preferencesSource: PreferencesProvider
) : NotificationTokenRepository {
    @JvmField
    val notificationTokenSource: FirebaseObservableFactory
    /**
     * NotificationTokenFunction casts this to NotificationTokenStore, so the provider passed in
     * must implement it too.
     */
    @JvmField
    val preferencesSource: PreferencesProvider

    init {
        this.notificationTokenSource = notificationTokenSource
        this.preferencesSource = preferencesSource
    }
}
