/*
 * Wires RootActivity's graph from a RootDependenciesImpl whose navigation component is a
 * NavigationComponentImpl. The effect publisher, the transport source and the action processor are
 * each made once per component. rootViewModel builds or fetches the SplashViewModel and stores a
 * callback that hands it ActivityCreated with the activity's intent. The action processor runs
 * that callback on FirstLaunchCompleted, so rootViewModel must be called before that action
 * arrives, or the action is lost.
 */
package rootdi

import androidx.lifecycle.MutableLiveData
import app.events2.Action2
import app.events2.ActionProcessor
import app.injection.RootDependencies
import app.navigation2.AppRouter
import app.navigation2.LaunchCommand
import app.navigation2.Navigation
import app.navigation2.ScreenKey
import dagger.internal.DoubleCheck
import effect.EffectPublisher
import effect.EffectSource
import javax.inject.Provider
import navigationdi.NavigationComponentImpl
import rootaction.FirstLaunchCompleted
import rootdeps.RootDependenciesImpl
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.di.MainComponentImpl
import app.events5.SplashViewModel
import app.events5.ActivityCreated
import app.addresses.usecases.CacheSettings
import app.processor.wrapper.AgeConfirmationEventAcceptor
import app.screen.provider.ScreenProvider
import app.splash.StartScreenArguments
import app.supportchat.SupportChatPushInitializer
import auth2.SessionProvider
import featuretoggle.IsFeatureToggleEnabledUseCase
import profile4.SettingsStore
import ru.av.feature.main.screens.root.view.RootActivity
import ru.av.vkusomania.App
import sessionsetup.AnalyticsSender
import sessionsetup.AuthTokenRepositories
import supportchat.SupportChatAuthorizer

/** RootActivity's graph. */
interface RootComponent

class RootComponentImpl(val dependencies: RootDependencies) : RootComponent {
    /**
     * Both casts throw ClassCastException if the dependencies or their navigation component are of
     * another class.
     */
    private val navigation = (dependencies as RootDependenciesImpl).navigationComponent as NavigationComponentImpl
    private val effects = MutableLiveData<Any>()

    val navControllerProvider: Provider<AppRouter> = Provider { navigation.appRouter }
    /**
     * DoubleCheck keeps the first publisher it makes, and that publisher exposes the one effects
     * LiveData above.
     */
    val effectPublisherProvider: Provider<EffectPublisher> = DoubleCheck.provider(Provider {
        object : EffectPublisher {
            override val effects = this@RootComponentImpl.effects
        }
    })
    /**
     * A LiveData of its own, apart from effects, kept after the first get.
     */
    val rootTransportEffectSourceProvider: Provider<EffectSource> = DoubleCheck.provider(Provider { MutableLiveData<Any>() })
    /**
     * The lambda reads firstLaunch when an action comes, not when the processor is made, so a
     * callback set later is still reached.
     */
    val actionProcessorProvider: Provider<ActionProcessor> =
        DoubleCheck.provider(Provider { RootActionProcessor { firstLaunch?.invoke() } })

    /** Hands the first launch to the root's view model, with the activity's intent (set by [rootViewModel]). */
    private var firstLaunch: (() -> Unit)? = null

    /**
     * The root's view model (the tree's `ScreenFactory` else branch), kept in [activity]'s view model store: it reads
     * the start's link, checks the device and opens the start screen, which for the root is the splash
     * ([RootDependenciesImpl.startScreen]); the other screens come from the app's [ScreenProvider].
     */
    fun rootViewModel(activity: RootActivity): SplashViewModel = ViewModelProvider(activity, viewModelFactory {
        // Runs only when the activity's store has no SplashViewModel yet. After a recreation the
        // kept view model is returned and this block is skipped, but firstLaunch is still set
        // again with the new activity's intent.
        initializer {
            val app = activity.application as App
            val graph = app.mainComponent.component() as MainComponentImpl
            val root = dependencies as RootDependenciesImpl
            // Throws IllegalStateException when the build has no screen provider.
            val provider = checkNotNull(root.screenProvider) { "no ScreenProvider in the build yet" }
            // Forwards every call to the app's provider except startScreen. That call takes the
            // root's splash key and falls back to the provider only if the root's screenProvider
            // has become null by then.
            val screens = object : ScreenProvider by provider {
                override fun startScreen(arguments: StartScreenArguments): ScreenKey = root.startScreen() ?: provider.startScreen(arguments)
            }
            val authRepository = graph.authRepositoryProvider.get()
            val settings = graph.splashRepositoryProvider.get()
            // Deferred: the authorizer's lambda fetches the chat UI at each call, while the push
            // initializer's lazy fetches it once, on first use.
            val chat = { graph.chatCenterUIProvider.get() }
            SplashViewModel(
                createSavedStateHandle(),
                graph.authEvents,
                app,
                navigation.appRouter,
                graph.logoutUseCaseProvider.get(),
                SettingsStore(settings),
                SessionProvider(authRepository),
                settings,
                settings,
                screens,
                root.deviceRootChecker,
                AgeConfirmationEventAcceptor(),
                graph.observeDynamicBarcodeUseCaseProvider.get(),
                AnalyticsSender(graph.analyticsEventSenderProvider.get()),
                IsFeatureToggleEnabledUseCase(graph.featureToggleRepositoryProvider.get()),
                SupportChatAuthorizer(authRepository, graph.userProfileRepositoryProvider.get()) { chat() },
                SupportChatPushInitializer(lazy { chat() }),
                AuthTokenRepositories(authRepository, graph.notificationTokenRepositoryProvider.get()),
                CacheSettings(app, settings),
            )
        }
    })[SplashViewModel::class.java].also { viewModel -> firstLaunch = { viewModel.handle(ActivityCreated(activity.intent)) } }
}

/** The root's actions: once the first launch has read its link, the root's view model starts (its link, the device check, the start screen). */
class RootActionProcessor(
    private val onFirstLaunch: () -> Unit,
) : ActionProcessor {
    /**
     * Every other action, ActivityDestroyed and ActivityRecreated included, is ignored. Each
     * FirstLaunchCompleted runs the callback again, and the callback does nothing while no view
     * model has set it.
     */
    override fun handle(action: Action2) {
        if (action != FirstLaunchCompleted) return
        onFirstLaunch()
    }
}
