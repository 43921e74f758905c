/*
 * Runs the root activity's start-up and routing. Its init block starts long-lived Rx
 * subscriptions: age-confirmation prompts, splash configs fetched and merged with the cache,
 * logout on auth events, support-chat authorization and push-token registration; it also records
 * whether notifications are enabled. Activity events arrive through handle; for created, recreated
 * and new-intent events the device root check runs first, and the start screen opens only if it
 * passes. One-shot effects go out through effectStore via register, while lasting state sits in
 * stateStore and changes only through reducers passed to addListener. Every subscription is handed
 * to addDisposable.
 */
package app.events5

import androidx.lifecycle.LiveData
import analytics.AnalyticsManager
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.SavedStateHandle
import app.analytics.events2.AnalyticsEvent
import app.barcode.BarcodeHidden
import app.barcode.BarcodeViewModel
import app.supportchat.SupportChatPushInitializer
import lanrorio.DrataViaScreen
import app.navigation2.BottomSheet
import app.navigation2.DropChain
import app.navigation2.Navigation
import app.events2.Action2
import app.events2.EventHandler
import app.rx.applyCompletableSchedulers
import app.rx.applySchedulers
import app.nav.BaseViewModel
import app.analytics.AutoTracking
import app.module.EffectFlow
import app.module.EffectObserver
import app.module.Registrar
import app.navigation2.AppRouter
import app.screen.provider.ScreenProvider
import app.util3.appendCheckResult
import app.util3.appendReportLine
import app.util3.statusPrefix
import hh0.RootCheckConstants
import analytics.sap.SapEvent
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Single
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
import app.processor.wrapper.AgeConfirmationEventAcceptor
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import app.pickup.UserProfileRepository
import rewards.model.ClickEvent
import app.screen.MessageScreenArguments
import app.logout.LogoutUseCase
import r10.PushNotificationType
import ru.av.vkusomania.R
import profile4.SettingsStore
import app.theme.mapping.SplashRepository
import app.addresses.usecases.CacheSettings
import auth2.SessionProvider
import featuretoggle.IsFeatureToggleEnabledUseCase
import app.error3.Logger
import app.rx.operators.ValueBox
import authdata.AuthRepositoryImpl
import notificationtoken.NotificationTokenSources
import supportchat.SupportChatAuthorizer

/**
 * Several constructor parameters are used only inside init and are not kept as fields. Some
 * properties are used only for a repository they expose, such as settingsRepository or
 * notificationTokenRepository.
 */
class SplashViewModel(
    savedStateHandle: SavedStateHandle,
    authEventPublisher: ObservableSource<Any>,
    context: Context,
    private val navController: AppRouter,
    private val logOutUseCase: LogoutUseCase,
    private val removeUserAdultInfoUseCase: SettingsStore,
    private val checkAuthStateUseCase: SessionProvider,
    observeIsUserAdultRequestUseCase: SplashRepository,
    private val saveUserAdultUseCase: SplashRepository,
    private val screenProvider: ScreenProvider,
    private val deviceRootChecker: DeviceRootChecker,
    val ageConfirmationEventAcceptor: AgeConfirmationEventAcceptor,
    private val observeDynamicBarcodeUseCase: BarcodeViewModel,
    private val notifySapPushClickedUseCase: AnalyticsSender,
    observeFeatureToggleUseCase: IsFeatureToggleEnabledUseCase,
    supportChatAuthorizer: SupportChatAuthorizer,
    private val supportChatPushInitializer: SupportChatPushInitializer,
    updateNotificationTokenUseCase: AuthTokenRepositories,
    loadSplashConfigsUseCase: CacheSettings,
) : BaseViewModel(), EventHandler, Registrar<BaseState>, LifecycleHolder<RootActivityState> {

    /**
     * Carries one-shot effects; register is its only writer here, and getComponent hands it to
     * observers.
     */
    private val effectStore = EffectObserver(1)
    /**
     * Holds RootActivityState, which starts with hasBeenLaunched false; reducers from addListener
     * change it and getLifecycle exposes it as LiveData.
     */
    private val stateStore = ReducerStore(RootActivityState(false))

    /**
     * In the age block every refresh is mapped to true, so the filter passes all of them.
     * throttleFirst keeps one per five seconds: refreshes at 0 s, 2 s and 6 s give prompts at 0 s
     * and 6 s. The acceptor is told before EmptyState is registered.
     */
    init {
        // запросы подтверждения возраста
        addDisposable(
            observeIsUserAdultRequestUseCase.refreshRelay.map { true }
                .throttleFirst(5, TimeUnit.SECONDS)
                .applySchedulers()
                .doOnNext { ageConfirmationEventAcceptor.onAgeConfirmationRequested() }
                .filter { it }
                .subscribe({ register(EmptyState.INSTANCE) }, { Logger.e(it) })
        )

        // конфигурация сплэша
        val settingsRepository = loadSplashConfigsUseCase.settingsRepository
        // A repository of any other type throws ClassCastException while the view model is being
        // built.
        val settingsRepositoryImpl = settingsRepository as SplashRepository
        // Remote configs are mapped and then filtered before the merge; the request runs only when
        // the zip below subscribes.
        val remoteConfigs = settingsRepositoryImpl.settingsNetworkSource.settingsApi.getSplashscreen()
            .map { settingsRepositoryImpl.mapSplashConfigs(it) }
            .map { loadSplashConfigsUseCase.filterSplashConfigs(it) }
        // The cache is read when the zip subscribes, not while the constructor runs.
        val cachedConfigs = Single.fromCallable { settingsRepositoryImpl.getCachedSplashConfigs() }
        // zip needs both results; if either fails, nothing is merged or saved and the error is
        // only logged.
        addDisposable(
            Singles.zip(remoteConfigs, cachedConfigs)
                .flatMap { loadSplashConfigsUseCase.mergeSplashConfigs(it) }
                .flatMapCompletable { settingsRepositoryImpl.saveSplashConfigs(it) }
                .applyCompletableSchedulers()
                .subscribeBy(onError = { Logger.e(it) })
        )

        // события авторизации
        addDisposable(
            Observable.wrap(authEventPublisher)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .applySchedulers()
                .subscribe({
                    // Each auth event that survives the 1000 ms throttle starts a logout;
                    // clearCache runs only after logout completes, so a failed logout skips it. No
                    // schedulers are applied to this inner chain.
                    addDisposable(
                        logOutUseCase.logout()
                            .andThen(removeUserAdultInfoUseCase.settingsRepository.clearCache())
                            .subscribeBy(onError = { error -> Logger.e(error) })
                    )
                }, { Logger.e(it) })
        )

        // The launch is marked after all subscriptions are set up. The store starts with
        // hasBeenLaunched false.
        addListener { it.copy(hasBeenLaunched = true) }

        // авторизация чата поддержки
        // The signed-in user's profile (its client id) is fetched at the start and at each sign-in.
        val chatAuthRepository = supportChatAuthorizer.authRepository as AuthRepositoryImpl
        // Both casts throw ClassCastException at construction if the authorizer holds other
        // repository types.
        val chatProfileRepository = supportChatAuthorizer.profileRepository as UserProfileRepository
        // concatMap clears the session once per authorized emission, one clear after another;
        // onErrorComplete keeps a failed clear from ending the stream.
        addDisposable(
            chatAuthRepository.authState.filter { it.isAuthorized }
                .concatMapCompletable { chatProfileRepository.clearSession().onErrorComplete() }
                .applyCompletableSchedulers()
                .subscribeBy(onError = { Logger.e(it) })
        )
        // The token is read again on every auth-state emission and paired with the latest profile.
        // combineLatest waits until both sources have emitted, and distinctUntilChanged skips
        // authorize while the pair is unchanged. A failing authorize ends the stream, and the
        // error is only logged.
        addDisposable(
            Observable.combineLatest(
                chatAuthRepository.authState.toObservable().map { ValueBox(chatAuthRepository.getAccessToken()) },
                chatProfileRepository.memorySource.profileProcessor.toObservable()
            ) { token, profile -> token.value to profile }
                .distinctUntilChanged()
                .flatMapCompletable { supportChatAuthorizer.authorize(it) }
                .applyCompletableSchedulers()
                .subscribeBy(onError = { Logger.e(it) })
        )

        // токен push-уведомлений
        addDisposable(
            Single.defer { (updateNotificationTokenUseCase.notificationTokenRepository as NotificationTokenSources).tokenProvider.getToken() }
                .flatMap { updateNotificationTokenUseCase.notificationTokenRepository.registerToken(it).toSingleDefault(it) }
                .flatMapCompletable { Completable.fromAction { supportChatPushInitializer.onNewToken(it) } }
                .applyCompletableSchedulers()
                .subscribeBy(onError = { Logger.e(it) })
        )

        // Read once, at construction; the tracked event carries only this flag.
        val notificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
        AnalyticsManager.track(AnalyticsEvent(notificationsEnabled))
    }

    /**
     * The reducer receives the current state and returns the new one, as with the hasBeenLaunched
     * update in init.
     */
    override fun addListener(reducer: (RootActivityState) -> RootActivityState) {
        stateStore.addListener(reducer)
    }

    override fun removeListener(function: (RootActivityState) -> Unit) {
        throw NullPointerException()
    }

    override fun getComponent(): EffectFlow = effectStore

    override fun getLifecycle(): LiveData<RootActivityState> = stateStore.getLifecycle()

    /** The tree's name for [handle] (`RootActivity.viewModel.onEvent`). */
    fun onEvent(action: Action2) = handle(action)

    /**
     * ActivityCreated and NewIntentReceived take the same steps: push extras are handled at once,
     * whatever the root check finds, and navigation waits on the check. DynamicLinkDataExtracted
     * skips the root check and navigates without a link when checkAuthStateUseCase emits, ignoring
     * the value. SaveUserAgeResponse saves the answer and tells the acceptor only after the save
     * completes.
     */
    override fun handle(action: Action2) {
        when (action) {
            is ActivityCreated -> {
                // Runs before the root check, so push analytics are sent even on a rooted device.
                action.intent?.let { intent(it) }
                checkDeviceRoot {
                    // The deep link is read inside the callback, so it is evaluated only if the
                    // device passes.
                    navigateDestination(StartScreenArguments(action.intent?.let { getDeeplink(it) }))
                }
            }

            is ActivityRecreatedEvent -> {
                checkDeviceRoot {
                    // A recreated activity gets no deep link.
                    navigateDestination(StartScreenArguments(null))
                }
            }

            is NewIntentReceived -> {
                action.intent?.let { intent(it) }
                checkDeviceRoot {
                    navigateDestination(StartScreenArguments(action.intent?.let { getDeeplink(it) }))
                }
            }

            is DynamicLinkDataExtracted -> addDisposable(
                checkAuthStateUseCase().subscribe { _ ->
                    navigateDestination(StartScreenArguments(null))
                }
            )

            is DeviceRootedMessageClickedEvent -> navController.dispatch(DropChain(true, false))

            is SaveUserAgeResponse -> {
                val isAdult = action.isAdult
                // The second argument is passed unchanged along with the answer.
                AnalyticsManager.track(ClickEvent(isAdult, 19))
                // onAgeConfirmed runs only on completion; a failed save is logged and the acceptor
                // is not told.
                val completable = saveUserAdultUseCase.updateConfirm18Plus(isAdult, true)
                    .applyCompletableSchedulers()
                    .doOnComplete { ageConfirmationEventAcceptor.onAgeConfirmed() }
                addDisposable(completable.subscribeBy(onError = { Logger.e(it) }))
            }

            is ViewDestroyedEvent -> observeDynamicBarcodeUseCase.stateSubject.onNext(BarcodeHidden)

            is ShowDebugAnalyticsAction -> {
                // Opens the screen as a bottom sheet; the arguments are passed as they stand.
                navController.launch(
                    DrataViaScreen(),
                    BottomSheet(),
                    false
                )
            }
        }
    }

    /**
     * The only path by which effects reach effectStore.
     */
    override fun register(effect: BaseState) {
        effectStore.sendEffect(effect)
    }

    /**
     * The start screen that the root opens (the splash, `RootDependenciesImpl.startScreen`); the link waits on the
     * root (`RootActivity.pendingLink`) until the main tabs open it.
     */
    private fun navigateDestination(arguments: StartScreenArguments) {
        // The link effect is sent before the launch, and it is sent even when the link is null.
        register(ApplyPostponedDeepLink(arguments.deeplink))
        navController.launch(screenProvider.startScreen(arguments), Navigation(replace = false, showAnimation = false), false)
    }

    private fun getDeeplink(intent: Intent): String? {
        // The deeplinkTargetV2 extra wins over the data URI; a blank result such as "  " becomes
        // null, so no link is passed on.
        val deeplink = intent.extras?.getString("deeplinkTargetV2") ?: intent.data?.toString()
        return if (deeplink != null && !deeplink.isBlank()) deeplink else null
    }

    // проверка root-доступа: файлы su/magisk, опасные свойства, доступные для записи разделы, test-keys, which su
    private fun checkDeviceRoot(action: () -> Unit) {
        // Any one of the checks below is enough to count the device as rooted.
        val suFileFound = deviceRootChecker.isFileFound("su")
        val magiskFileFound = deviceRootChecker.isFileFound("magisk")

        val dangerousProps = ArrayList<String>()
        // The \A delimiter makes Scanner return the whole stream as one token. Empty output makes
        // next() throw NoSuchElementException, which the catch turns into null, and the prop check
        // is skipped.
        val props: List<String>? = try {
            deviceRootChecker.exec("getprop").inputStream?.use { inputStream ->
                val output = Scanner(inputStream).useDelimiter("\\A").next()
                output.split(Regex("\n"))
            }
        } catch (e: Exception) {
            Logger.e(e)
            null
        }
        if (props != null) {
            for (line in props) {
                for ((key, value) in RootCheckConstants.DANGEROUS_PROPS) {
                    // A line matches only if it contains the key anywhere and the value in
                    // brackets, as in "[key]: [value]". Each matching pair adds "key:value", so
                    // one line can add several entries, and duplicates are kept.
                    if (line.contains(key) && line.contains("[$value]")) {
                        dangerousProps.add("$key:$value")
                    }
                }
            }
        }

        val foundWritableFlags = ArrayList<String>()
        val mounts: List<String>? = try {
            deviceRootChecker.exec("mount").inputStream?.use { inputStream ->
                val output = Scanner(inputStream).useDelimiter("\\A").next()
                output.split(Regex("\n"))
            }
        } catch (e: Exception) {
            Logger.e(e)
            null
        }
        // When mount could not be run or read, this check finds nothing.
        val dangerousWritablePaths: List<String> = if (mounts == null) {
            emptyList()
        } else {
            for (line in mounts) {
                // Split on single spaces. In "/dev/block/x on /system type ext4 (rw,seclabel)",
                // field 2 is /system and field 5 is "(rw,seclabel)"; lines with fewer than six
                // fields are skipped.
                val args = line.split(Regex(" ")).toTypedArray()
                if (args.size < 6) {
                    continue
                }
                val path = args[2]
                var flags = args[5]
                val matchingPaths = RootCheckConstants.DANGEROUS_PATHS.filter { path.startsWith(it) }
                // The body runs once for each prefix that matches, so a path matching two prefixes
                // records its rw flags twice. Parentheses are stripped and commas split, so
                // "(rw,seclabel)" yields "rw".
                matchingPaths.forEach { _ ->
                    flags = flags.replace("(", "").replace(")", "")
                    for (flag in flags.split(Regex(",")).toTypedArray()) {
                        if (flag.startsWith("rw")) {
                            foundWritableFlags.add(flag)
                        }
                    }
                }
            }
            // The list holds flag strings such as "rw", not the paths themselves.
            foundWritableFlags
        }

        // A null Build.TAGS counts as no test keys.
        val isTestKeys = Build.TAGS?.contains("test-keys") ?: false

        var process: Process? = null
        // True if which prints at least one line; any Throwable gives false. The process is
        // assigned inside try so that finally can destroy it either way.
        val suExecutableFound = try {
            process = deviceRootChecker.exec("which", "su")
            BufferedReader(InputStreamReader(process.inputStream)).use { reader ->
                reader.readLine() != null
            }
        } catch (t: Throwable) {
            Logger.e(t)
            false
        } finally {
            process?.destroy()
        }

        val isRooted = suFileFound || suExecutableFound || magiskFileFound || dangerousProps.isNotEmpty() ||
            dangerousWritablePaths.isNotEmpty() || isTestKeys

        // The report is built on every run but logged only when the device is rooted.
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
            Logger.e(AssertionError("Root found!"), rootReport)
        }

        // A clean result runs the navigation callback. Otherwise the root is sent a message with
        // title, description and OK resources, and clicking it arrives as
        // DeviceRootedMessageClickedEvent, which dispatches DropChain.
        if (!isRooted) {
            action()
        } else {
            val messageScreenArguments = MessageScreenArguments(
                R.string.device_rooting_message_title,
                R.string.device_rooting_message_description,
                R.string.ok
            )
            register(ShowDeviceRootedMessage(messageScreenArguments))
        }
    }

    private fun intent(intent: Intent) {
        // Nothing happens when the NOTIFICATION_TYPE extra is missing.
        intent.getStringExtra("NOTIFICATION_TYPE")?.run {
            // The extra must be an exact constant name; any other string is ignored.
            when (PushNotificationType.values().firstOrNull { it.name == this }) {
                PushNotificationType.PUSH -> {
                    // A present external_id sends one "viewed" SAP event; a failure is only
                    // logged.
                    intent.getStringExtra("external_id")?.let {
                        addDisposable(
                            notifySapPushClickedUseCase.analyticsRepository.sendEvent(SapEvent(eventName = "viewed", externalId = it))
                                .applyCompletableSchedulers()
                                .subscribeBy(onError = { error -> Logger.e(error) })
                        )
                    }
                    // A missing or blank trackingURL skips both tracking events; the numbers are
                    // passed as they stand.
                    intent.getStringExtra("trackingURL")?.let {
                        if (it.isBlank().not()) {
                            AnalyticsManager.track(AutoTracking(it, 4))
                            AnalyticsManager.track(FireWorksTracking(3, 0))
                        }
                    }
                }
                // No constant matches the extra, so the intent is ignored.
                null -> Unit
            }
        }
    }
}
