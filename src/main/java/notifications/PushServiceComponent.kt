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
import featuretoggle.IsFeatureToggleEnabledUseCase
import io.FeatureToggleProvider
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

    /** The stored feature toggles (a chat push is shown only when SUPPORT_CHAT is on). */
    private val featureToggles: FeatureToggleProvider = graph.featureToggleRepositoryProvider.get()

    /** The push token's registration with the settings API, the token kept once it is registered. */
    private val notificationTokens: NotificationTokenRepository = graph.notificationTokenRepositoryProvider.get()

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
