/*
 * Builds the app's dependency sets lazily and starts the analytics, payment, remote-config,
 * background-work and chat SDKs once per process in onCreate. Each dependency set comes from
 * invoking a ServiceProvider made with the app and a selector number, then casting the result.
 * Each set is created on first access, either in onCreate or through the provider interfaces the
 * app implements. onCreate runs in a fixed order: theme and logging first, then the analytics
 * trackers, SPay, Varioqub and WorkManager, and chat last. Trackers or chat setup that throw are
 * logged and do not stop startup.
 */
package ru.av.vkusomania

import android.app.Application

import analytics.AnalyticsManager
import analytics.EventTrackerBase
import analytics.events3.EventHandler
import app.analytics2.AppMetricaTracker
import app.config2.AnalyticsComponent
import app.config2.ChatCenterDependencies
import app.config2.ServiceProvider
import app.contract.AppComponentProvider
import app.error3.Logger2
import appdependencies.AppComponent

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.NotificationManagerCompat
import androidx.work.WorkManager
import androidx.work.WorkerFactory

import com.yandex.varioqub.appmetricaadapter.AppMetricaAdapter
import com.yandex.varioqub.config.Varioqub
import com.yandex.varioqub.config.VarioqubSettings

import component.MainComponent

import config.FetchConfigListener

import main.handler.MainComponentOwner

import edna.chatcenter.ui.visual.ChatConfig
import edna.chatcenter.ui.visual.core.ChatCenterUI

import analytics.events3.UserPropertiesHandler
import events.EventTrackerBuilder

import logconfig.loggerConfiguration

import paysdk.PaySdkServiceLocator

import spay.sdk.SPaySdkApp
import spay.sdk.api.SPaySdkInitConfig
import spay.sdk.api.SPayStage

import tracker.ErrorTracker

import app.injection.RootDependencies
import navigationdi.NavigationComponentImpl
import rootdeps.RootDependenciesImpl
import rootdeps.RootDependenciesProvider
import ru.av.core.di.component.AppFeatureComponentProvider

class App : Application(), MainComponentOwner, AppComponentProvider, AppFeatureComponentProvider, RootDependenciesProvider {

    /** RootActivity's graph reads its dependencies from the app, which is its own feature component. */
    private val rootDependencies by lazy { RootDependenciesImpl(navigationComponent = NavigationComponentImpl(this)) }
    override fun featureComponent(): Any = this
    /**
     * Every call returns the same lazily built instance, so all callers share one
     * NavigationComponentImpl.
     */
    override fun provideRootDependencies(): RootDependencies = rootDependencies

    val mainComponent: MainComponent by lazy { MainComponent(this) }

    // --- Analytics ---
    private val analyticsComponent by lazy {
        // A result of another type throws ClassCastException on first access. Here that first
        // access is in onCreate, outside any try, so it aborts startup.
        ServiceProvider(this, 0)() as AnalyticsComponent
    }

    // --- ChatCenter UI ---
    private val chatCenterLazy by lazy {
        ServiceProvider(this, 2)() as ChatCenterDependencies
    }

    // --- SPay ---
    private val sPayLazy by lazy {
        ServiceProvider(this, 1)() as AppComponent
    }

    /**
     * appComponent() and the SPay step read the same lazy instance, so whichever runs first
     * creates it.
     */
    override fun appComponent(): AppComponent = sPayLazy

    private val workerFactory by lazy {
        // Built on first access by the WorkManager configuration below, so it exists before
        // WorkManager.initialize.
        ServiceProvider(this, 3)() as WorkerFactory
    }

    override fun onCreate() {
        super.onCreate()

        // Forces the light theme for the whole app before any activity is created.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        PaySdkServiceLocator.init(applicationContext)

        // Конфигурация логгера
        Logger2.configure(loggerConfiguration)

        // The result is discarded; the call only makes mainComponent exist before the analytics
        // setup.
        mainComponent.getAnalyticsComponent()

        // Analytics
        val analytics = analyticsComponent
        val eventTrackerBuilder = EventTrackerBuilder()
        val mutator = UserPropertiesHandler()
        // EventHandler receives the builder's mutator list, which at this point holds only
        // UserPropertiesHandler.
        eventTrackerBuilder.mutators.add(mutator)
        val trackers = arrayOf<EventTrackerBase>(
            EventHandler(eventTrackerBuilder.mutators, analytics.analyticsRepository),
            AppMetricaTracker(this, analytics.debugAnalyticsEventRepository, analytics.mapper),
        )
        val errorTrackers = arrayOf(ErrorTracker())
        // Трекер, не прошедший инициализацию, не регистрируется
        for (tracker in trackers) {
            try {
                // If init throws, the add below is skipped and the loop continues with the next
                // tracker.
                tracker.init()
                AnalyticsManager.trackers.add(tracker)
            } catch (e: Exception) {
                Logger2.error(e)
            }
        }
        // Error trackers have no init of their own: AnalyticsManager reports their errors through
        // AppMetrica, so they are registered only when AppMetrica's tracker started.
        if (AnalyticsManager.trackers.any { it is AppMetricaTracker }) for (errorTracker in errorTrackers) {
            AnalyticsManager.errorListeners.add(errorTracker)
        }
        // copy keeps every other user-state field and refreshes only isPushAllowed, read once here
        // from the system notification setting.
        AnalyticsManager.setUserState(AnalyticsManager.getUserState().copy(
            isPushAllowed = NotificationManagerCompat.from(this).areNotificationsEnabled(),
        ))

        // SPay
        val sPay = sPayLazy
        // A sandbox environment selects SandboxRealBankApp and any other environment selects Prod.
        // Reading appConfig here is what creates sPayLazy.
        val stage = if (sPay.appConfig.value.environment.isSandbox()) SPayStage.SandboxRealBankApp else SPayStage.Prod
        val sPayConfig = SPaySdkInitConfig(this, true, stage, null, true, true, { })
        SPaySdkApp.getInstance().initialize(sPayConfig)

        // Varioqub
        Varioqub.init(
            VarioqubSettings.Builder("appmetrica.YOUR_APP_ID").withThrottleInterval(2L).build(),
            AppMetricaAdapter(this),
            this,
        )
        // The fetch is requested right after init, and its outcome goes to FetchConfigListener.
        Varioqub.fetchConfig(FetchConfigListener())

        val applicationContext1 = applicationContext
        val workManagerConfig = androidx.work.Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .build()
        // WorkManager.initialize may run only once per process, and this is the single call. It
        // has to follow the factory being built.
        WorkManager.initialize(applicationContext1, workManagerConfig)

        // ChatCenter
        val chatCenter = chatCenterLazy

        try {
            // Both lazies return nullable values; a null config or a null UI skips chat setup
            // without logging.
            val config: ChatConfig? = chatCenter.chatConfigLazy.get()
            if (config != null) {
                val ui: ChatCenterUI? = chatCenter.chatCenterUILazy.get()
                if (ui != null) {
                    // The theme is assigned before init, and the listener is attached only after
                    // init has succeeded.
                    ui.theme = chatCenter.themeMapper.map()
                    ui.init(
                        "YOUR_EDNA_PROVIDER_UID",
                        "YOUR_APP_MARKER",
                        config,
                    )
                    ui.setChatCenterUIListener(chatCenter.chatCenterListener)
                }
            }
        } catch (e: Exception) {
            // Any chat setup failure is logged; since this is the last step of onCreate, nothing
            // after it is skipped.
            Logger2.error(e)
        }
    }

    companion object {
        /** The placeholder value that ServiceProvider's selectors read and do not use. */
        const val DEFAULT_VALUE: Int = 0
    }
}
