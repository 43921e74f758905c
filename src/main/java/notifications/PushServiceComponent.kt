package notifications

import android.app.Application
import androidx.core.app.NotificationManagerCompat
import app.di.MainComponentImpl
import app.disposables.EffectsHolder
import app.events2.DisposableActionProcessor
import app.mappers.RemoteMessageMapper
import app.notifications.NotificationTokenRepository
import app.supportchat.SupportChatPushInitializer
import c0.DefaultFlags
import dagger.internal.DoubleCheck
import features.FeatureToggle
import featuretoggle.IsFeatureToggleEnabledUseCase
import io.FeatureToggleProvider
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import javax.inject.Provider
import push.PushActionHandler
import ru.av.feature.main.screens.root.view.RootActivity
import sessionsetup.AnalyticsLogger
import sessionsetup.AuthTokenHolder

/**
 * The push service's component (FeatureFactory's kind 5): its effects, and the action processor that
 * hands each push to [PushActionHandler], built from the app's graph. A notification's tap opens
 * [RootActivity].
 */
class PushServiceComponent(graph: MainComponentImpl) {
    private val application: Application = graph.application

    /**
     * The stored feature toggles: app.featuretoggles.data.FeatureToggleRepository joins here once it
     * is in the build; until then reading a toggle fails with this error (a chat push is logged and dropped).
     */
    private val featureToggles = object : FeatureToggleProvider {
        override fun observeToggle(key: FeatureToggle): Single<Boolean> =
            Single.error(IllegalStateException("the feature toggles (FeatureToggleRepository) are not in the build yet"))
    }

    /**
     * The push token's registration: notificationtoken.NotificationTokenSources joins here once it
     * is in the build; until then a new token's registration fails with this error.
     */
    private val notificationTokens = object : NotificationTokenRepository {
        override fun registerToken(token: String): Completable =
            Completable.error(IllegalStateException("the token registration (NotificationTokenSources) is not in the build yet"))
    }

    val effectPublisherProvider: Provider<EffectsHolder> = DoubleCheck.provider(Provider { EffectsHolder() })

    val defaultFlagsProvider: Provider<DefaultFlags> = DoubleCheck.provider(Provider { DefaultFlags() })

    val actionProcessorProvider: Provider<DisposableActionProcessor> = DoubleCheck.provider(Provider {
        val managerCompat = NotificationManagerCompat.from(application)
        val channels = NotificationManagerHolder(application, managerCompat)
        DisposableActionProcessor(
            PushActionHandler(
                NotificationConfig(application, channels, ResponderActivityHolder(RootActivity::class)),
                channels,
                AuthTokenHolder(object : auth.AuthRepository {}, notificationTokens),
                effectPublisherProvider.get(),
                RemoteMessageMapper(),
                AnalyticsLogger(graph.analyticsEventSenderProvider.get()),
                managerCompat,
                SupportChatPushInitializer(lazy { graph.chatCenterUIProvider.get() }),
                IsFeatureToggleEnabledUseCase(featureToggles),
            )
        )
    })
}
