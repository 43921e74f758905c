package app.events5

import androidx.lifecycle.LiveData
import analytics.AnalyticsManager
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.SavedStateHandle
import ao.AuthEventPublisher
import app.barcode.BarcodeHidden
import app.barcode.RequestBarcode
import app.delivery8.DeliveryTypesRepository
import b40.SupportChatPushInitializer
import lanrorio.DrataViaScreen
import app.navigation2.BottomSheet
import app.navigation2.RootNavigation
import events.EventHandler
import eg.applyCompletableSchedulers
import app.rx.applySchedulers
import eg.closeApp
import app.nav.BaseViewModel
import app.product.effects.ProductEffectRouter
import app.cart.UserRepositoryImpl
import app.analytics.AutoTracking
import app.module.Registrar
import app.navigation2.AppRouter
import app.screen.provider.ScreenProvider
import app.util3.appendCheckResult
import app.util3.appendReportLine
import app.util3.statusPrefix
import hh0.RootCheckConstants
import analytics.sap.SapEvent
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.Observables
import io.reactivex.rxjava3.kotlin.Singles
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.Scanner
import java.util.concurrent.TimeUnit
import app.splash.StartScreenArguments
import sessionsetup.AnalyticsSender
import sessionsetup.AuthTokenRepositories
import app.navigation4.FireWorksTracking
import ml.ScreenSource
import app.product.effects.EffectStore
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import app.pickup.ProfileRepositoryImpl
import rewards.model.ClickEvent
import app.screen.MessageScreenArguments
import app.logout.LogoutUseCase
import r10.PushNotificationType
import ru.av.vkusomania.R
import profile4.AuthSettingsUseCase
import profile4.SettingsStore
import events2.SnackbarType
import app.screen.args.Delivery
import app.screen.args.Pickup
import app.splash.SplashScreenArguments
import u30.ObserveIsUserAdultRequestUseCase
import auth2.SessionProvider
import v20.FeatureToggleUseCase
import app.analytics.events2.AnalyticsEvent
import app.delivery8.PostponedProductRepositoryImpl
import app.cart.usecase.CheckoutDependencies
import app.addresses.usecases.CacheSettings
import app.error3.Logger2
import cart.UserSettingsStore
import app.auth5.AuthRepositoryImpl
import app.theme.mapping.SettingsRepositoryImpl

class SplashViewModel(
    savedStateHandle: SavedStateHandle,
    authEventPublisher: AuthEventPublisher,
    context: Context,
    private val navController: AppRouter,
    private val logOutUseCase: LogoutUseCase,
    private val removeUserAdultInfoUseCase: SettingsStore,
    private val checkAuthStateUseCase: SessionProvider,
    observeIsUserAdultRequestUseCase: ObserveIsUserAdultRequestUseCase,
    private val saveUserAdultUseCase: AuthSettingsUseCase,
    private val screenProvider: ScreenProvider,
    private val deviceRootChecker: DeviceRootChecker,
    private val ageConfirmationEventAcceptor: ProductEffectRouter,
    observePostponedProductUseCase: CheckoutDependencies,
    private val observeDynamicBarcodeUseCase: RequestBarcode,
    private val notifySapPushClickedUseCase: AnalyticsSender,
    observeFeatureToggleUseCase: FeatureToggleUseCase,
    supportChatAuthorizer: DeliveryTypesRepository,
    private val supportChatPushInitializer: SupportChatPushInitializer,
    updateNotificationTokenUseCase: AuthTokenRepositories,
    loadSplashConfigsUseCase: CacheSettings
) : BaseViewModel(), EventHandler<SplashAction>, Registrar<SplashEffect>, LifecycleHolder<SplashStateValue> {

    private val effectStore = EffectStore<SplashEffect>()
    private val stateStore = ReducerStore(SplashStateValue(false))

    init {
        // запросы подтверждения возраста
        addAction(
            (observeIsUserAdultRequestUseCase.repository as SettingsRepositoryImpl).adultRequests
                .throttleFirst(5, TimeUnit.SECONDS)
                .applySchedulers()
                .doOnNext { ageConfirmationEventAcceptor.onAgeConfirmationRequested() }
                .filter { it }
                .subscribe({ handleAction(SplashEffect.ShowAgeConfirmation) }, { Logger2.e(it) })
        )

        // отложенный товар
        val postponedProduct =
            (observePostponedProductUseCase.postponedProductRepository as PostponedProductRepositoryImpl)
                .localSource.postponedProduct
                .distinctUntilChanged()
        val adultConfirmed =
            ((observePostponedProductUseCase.userRepository as UserRepositoryImpl).settingsStore as UserSettingsStore)
                .adultConfirmed
        // This emits only after both sources have emitted once, and repeats of the same product
        // and adult pair are dropped.
        addAction(
            Observables.combineLatest(postponedProduct, adultConfirmed)
                .distinctUntilChanged()
                .map { (product, isAdultConfirmed) ->
                    observePostponedProductUseCase.toRequest(product, isAdultConfirmed)
                }
                .filter { it.isRequired }
                .flatMap { observePostponedProductUseCase.loadProduct(it) }
                .map { it.product }
                .switchMapSingle { observePostponedProductUseCase.addToCart(it) }
                .applySchedulers()
                .subscribeBy(onError = { Logger2.e(it) })
        )

        // конфигурация сплэша
        val settingsRepository = loadSplashConfigsUseCase.repository
        val settingsRepositoryImpl = settingsRepository as SettingsRepositoryImpl
        val remoteConfigs = settingsRepositoryImpl.api.service.getSplashConfigs()
            .map { settingsRepositoryImpl.mapSplashConfigs(it) }
            .map { loadSplashConfigsUseCase.filterSplashConfigs(it) }
        val cachedConfigs = Single.fromCallable { settingsRepositoryImpl.getCachedSplashConfigs() }
        // zip waits for both the remote and the cached configs. If the remote call fails, nothing
        // is saved and the error is only logged.
        addAction(
            Singles.zip(remoteConfigs, cachedConfigs)
                .flatMap { loadSplashConfigsUseCase.mergeSplashConfigs(it) }
                .flatMapCompletable { settingsRepository.saveSplashConfigs(it) }
                .applyCompletableSchedulers()
                .subscribeBy(onError = { Logger2.e(it) })
        )

        // события авторизации
        addAction(
            Observable.wrap(authEventPublisher)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .applySchedulers()
                .subscribe({
                    // Each auth event that passes the one-second throttle starts its own logout.
                    // Adult info is removed only after logout completes, and a logout error skips
                    // the removal.
                    addAction(
                        logOutUseCase.logOut()
                            .andThen(removeUserAdultInfoUseCase.remove())
                            .subscribeBy(onError = { error -> Logger2.e(error) })
                    )
                }, { Logger2.e(it) })
        )

        // Loading is switched on after all subscriptions are set up. The store starts with
        // isLoading false.
        handleAction { it.copy(isLoading = true) }

        // авторизация чата поддержки
        addAction(
            Observable.combineLatest(
                (supportChatAuthorizer.authRepository as AuthRepositoryImpl).tokenStore.token,
                (supportChatAuthorizer.profileRepository as ProfileRepositoryImpl).store.profile
            ) { token, profile -> token to profile }
                .distinctUntilChanged()
                .flatMapCompletable { supportChatAuthorizer.authorize(it) }
                .applyCompletableSchedulers()
                .subscribeBy(onError = { Logger2.e(it) })
        )

        // токен push-уведомлений
        addAction(
            (updateNotificationTokenUseCase.authRepository as AuthRepositoryImpl).getPushToken()
                .flatMap { updateNotificationTokenUseCase.updateToken(it) }
                .flatMapCompletable { supportChatPushInitializer.initialize(it) }
                .applyCompletableSchedulers()
                .subscribeBy(onError = { Logger2.e(it) })
        )

        // Notification permission is read once, when the view model is created.
        val notificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
        AnalyticsManager.track(AnalyticsEvent(notificationsEnabled))
    }

    override fun handleAction(reducer: Function1<SplashStateValue, SplashStateValue>) {
        stateStore.addListener(reducer)
    }

    override fun removeListener(function: (SplashStateValue) -> Unit) {
        throw NullPointerException()
    }

    override fun getComponent() = effectStore.effects()

    override fun getLifecycle(): LiveData<SplashStateValue> = stateStore.stateHolder.state

    override fun handleAction(action: SplashAction) {
        when (action) {
            is SplashAction.ActivityCreated -> {
                // Push data from the intent is reported before the root check, so it is sent even
                // on a rooted device. Navigation and deeplink parsing only happen when the device
                // passes the check.
                action.intent?.let { intent(it) }
                checkDeviceRoot {
                    navigateDestination(StartScreenArguments(action.intent?.let { getDeeplink(it) }))
                }
            }

            is SplashAction.ActivityRecreated -> {
                action.intent?.let { intent(it) }
                checkDeviceRoot {
                    navigateDestination(StartScreenArguments(action.intent?.let { getDeeplink(it) }))
                }
            }

            is SplashAction.NewIntentReceived -> {
                action.intent?.let { intent(it) }
                checkDeviceRoot {
                    navigateDestination(StartScreenArguments(action.intent?.let { getDeeplink(it) }))
                }
            }

            is SplashAction.DynamicLinkDataExtracted -> addAction(
                checkAuthStateUseCase.checkAuthState().subscribe { _ ->
                    navigateDestination(StartScreenArguments(null))
                }
            )

            is SplashAction.DeviceRootedMessageClicked -> navController.closeApp()

            is SplashAction.SaveUserAgeResponse -> {
                val isAdult = action.isAdult
                AnalyticsManager.track(ClickEvent(isAdult, 19))
                val completable = saveUserAdultUseCase.save(isAdult)
                    .applyCompletableSchedulers()
                    .doOnComplete { ageConfirmationEventAcceptor.onAgeConfirmed() }
                addAction(completable.subscribeBy(onError = { Logger2.e(it) }))
            }

            is SplashAction.ViewDestroyed -> observeDynamicBarcodeUseCase.events.onNext(BarcodeHidden)

            is SplashAction.TryOpenDeliveryApp -> {
                // Trying to postpone the cart opens the pickup tab, otherwise the delivery tab.
                if (action.didTryPostponeCart) {
                    AnalyticsManager.track(ClickEvent(SnackbarType.PICKUP_SNACKBAR))
                }
                val args = SplashScreenArguments(
                    if (action.didTryPostponeCart) {
                        Pickup(false)
                    } else {
                        Delivery(false)
                    },
                    ScreenSource.DELIVERY_SNACKBAR
                )
                navController.navigateTo(
                    screenProvider.deliveryTypesScreen(args),
                    BottomSheet(null, false, true),
                    false
                )
            }

            SplashAction.ShowDrataVia -> {
                navController.navigateTo(
                    DrataViaScreen(),
                    BottomSheet(),
                    false
                )
            }
        }
    }

    override fun handleAction(effect: SplashEffect) {
        effectStore.send(effect)
    }

    private fun navigateDestination(arguments: StartScreenArguments) {
        // This is the shared exit from every activity action once the root check passes.
        navController.navigateTo(screenProvider.startScreen(arguments), RootNavigation.ExitPolicy(true), false)
    }

    private fun getDeeplink(intent: Intent): String? {
        // The deeplinkTargetV2 extra wins over the intent data URI, and data is only read when
        // that extra is absent. A present but blank extra such as "  " does not fall back to data,
        // so the result is null.
        val deeplink = intent.extras?.getString("deeplinkTargetV2") ?: intent.data?.toString()
        return if (deeplink != null && !deeplink.isBlank()) deeplink else null
    }

    // проверка root-доступа: файлы su/magisk, опасные свойства, доступные для записи разделы, test-keys, which su
    private fun checkDeviceRoot(action: () -> Unit) {
        val suFileFound = deviceRootChecker.isFileFound("su")
        val magiskFileFound = deviceRootChecker.isFileFound("magisk")

        val dangerousProps = ArrayList<String>()
        val props: List<String>? = try {
            Runtime.getRuntime().exec("getprop").inputStream?.use { inputStream ->
                val output = Scanner(inputStream).useDelimiter("\\A").next()
                output.split(Regex("\n"))
            }
        } catch (e: Exception) {
            Logger2.e(e)
            null
        }
        if (props != null) {
            for (line in props) {
                for ((key, value) in RootCheckConstants.DANGEROUS_PROPS) {
                    if (line.contains("$key\\[$value\\]")) {
                        dangerousProps.add("$key:$value")
                    }
                }
            }
        }

        val foundWritableFlags = ArrayList<String>()
        val mounts: List<String>? = try {
            Runtime.getRuntime().exec("mount").inputStream?.use { inputStream ->
                val output = Scanner(inputStream).useDelimiter("\\A").next()
                output.split(Regex("\n"))
            }
        } catch (e: Exception) {
            Logger2.e(e)
            null
        }
        // If mount failed, this check is treated as having found nothing.
        val dangerousWritablePaths: List<String> = if (mounts == null) {
            emptyList()
        } else {
            for (line in mounts) {
                // Mount lines are split on single spaces and need at least six fields. For
                // "/dev/block/dm-0 on /system type ext4 (rw,seclabel)", field 2 is "/system" and
                // field 5 is "(rw,seclabel)", which yields the flag "rw".
                val args = line.split(Regex(" ")).toTypedArray()
                if (args.size < 6) {
                    continue
                }
                val path = args[2]
                var flags = args[5]
                val matchingPaths = RootCheckConstants.DANGEROUS_PATHS.filter { path.startsWith(it) }
                // This runs once per matching prefix, so a path that matches two entries adds its
                // rw flags twice. The list holds flag strings such as "rw", not paths.
                matchingPaths.forEach { _ ->
                    flags = flags.replace("(", "").replace(")", "")
                    for (flag in flags.split(Regex(",")).toTypedArray()) {
                        if (flag.startsWith("rw")) {
                            foundWritableFlags.add(flag)
                        }
                    }
                }
            }
            foundWritableFlags
        }

        // A null Build.TAGS counts as no test keys.
        val isTestKeys = Build.TAGS?.contains("test-keys") ?: false

        var process: Process? = null
        val suExecutableFound = try {
            // Any line printed by "which su" counts as found. The process is destroyed in finally
            // whether or not reading succeeded, and any Throwable counts as not found.
            process = Runtime.getRuntime().exec(arrayOf("which", "su"))
            BufferedReader(InputStreamReader(process.inputStream)).use { reader ->
                reader.readLine() != null
            }
        } catch (t: Throwable) {
            Logger2.e(t)
            false
        } finally {
            process?.destroy()
        }

        // A single positive signal is enough to mark the device rooted.
        val isRooted = suFileFound || suExecutableFound || magiskFileFound || dangerousProps.isNotEmpty() ||
            dangerousWritablePaths.isNotEmpty() || isTestKeys

        val rootReport = buildString {
            appendLine("ROOT CHECKER REPORT:")
            appendReportLine(
                if (isTestKeys) statusPrefix(true) + "signed with test keys;"
                else statusPrefix(false) + "test keys not found;",
                this
            )
            appendCheckResult(this, suFileFound, "su", "file")
            appendCheckResult(this, suExecutableFound, "su", "executable")
            appendCheckResult(this, magiskFileFound, "magisk", "file")
            appendReportLine(
                if (dangerousProps.isNotEmpty()) statusPrefix(true) + "found dangerous props values: " + dangerousProps + ";"
                else statusPrefix(false) + "dangerous props values not found;",
                this
            )
            appendReportLine(
                if (dangerousWritablePaths.isNotEmpty()) {
                    statusPrefix(true) + "found dangerous writable paths: " + dangerousWritablePaths + ";"
                } else {
                    statusPrefix(false) + "dangerous writable paths not found;"
                },
                this
            )
            appendLine("VERDICT: " + statusPrefix(isRooted) + (if (isRooted) "DEVICE ROOTED" else "DEVICE NOT ROOTED"))
        }

        if (isRooted) {
            // The full report is logged only for a rooted device.
            Logger2.e(AssertionError("Root found!"), rootReport)
        }

        // On a rooted device action is never called, so no start screen opens. Only the message
        // effect is sent.
        if (!isRooted) {
            action()
        } else {
            val messageScreenArguments = MessageScreenArguments(
                R.string.device_rooting_message_title,
                R.string.device_rooting_message_description,
                R.string.ok
            )
            handleAction(SplashEffect.ShowDeviceRootedMessage(messageScreenArguments))
        }
    }

    private fun intent(intent: Intent) {
        intent.getStringExtra("NOTIFICATION_TYPE")?.run {
            // The extra must be an exact constant name, because valueOf throws
            // IllegalArgumentException for any other string.
            when (PushNotificationType.valueOf(this)) {
                PushNotificationType.ViewPush -> {
                    intent.getStringExtra("external_id")?.let {
                        addAction(
                            notifySapPushClickedUseCase.repository.send(SapEvent(externalId = it))
                                .applyCompletableSchedulers()
                                .subscribeBy(onError = { error -> Logger2.e(error) })
                        )
                    }
                    // Both tracking events are sent only for a non-blank URL.
                    intent.getStringExtra("trackingURL")?.let {
                        if (it.isBlank().not()) {
                            AnalyticsManager.track(AutoTracking(it, 4))
                            AnalyticsManager.track(FireWorksTracking(3, 0))
                        }
                    }
                }
            }
        }
    }
}
