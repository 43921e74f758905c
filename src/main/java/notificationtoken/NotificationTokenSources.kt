package notificationtoken

import firebase.FirebaseObservableFactory
import app.preferences2.PreferencesProvider
import app.notifications.NotificationTokenRepository
import app.session2.SettingsHolder
import io.reactivex.rxjava3.core.Completable
import app.network.config.NotificationsTokenRegistrationRequestParams
import app.preferences2.NotificationTokenStore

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

    /** Where the device's push token comes from. */
    val tokenProvider: FirebaseObservableFactory get() = notificationTokenSource

    /** Tells the server to stop sending pushes for this device's token (log out). */
    fun unregisterToken(token: String): Completable =
        networkSource.settingsApi.deleteNotificationToken(NotificationsTokenRegistrationRequestParams(token))

    /** Forgets the token kept as registered, so the next sign-in registers it again. */
    fun deleteProperties() {
        (preferencesSource as NotificationTokenStore).notificationToken = null
    }

    /** Registers the token with the server, then keeps it as the one registered. */
    override fun registerToken(token: String): Completable = NotificationTokenFunction(this, 0).apply(token) as Completable
}
