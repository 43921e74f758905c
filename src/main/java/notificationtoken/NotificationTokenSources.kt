package notificationtoken

import firebase.FirebaseObservableFactory
import app.preferences2.PreferencesProvider
import app.notifications.NotificationTokenRepository
import app.session2.SettingsHolder
import io.reactivex.rxjava3.core.Completable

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

    /** Registers the token with the server, then keeps it as the one registered. */
    override fun registerToken(token: String): Completable = NotificationTokenFunction(this, 0).apply(token) as Completable
}
