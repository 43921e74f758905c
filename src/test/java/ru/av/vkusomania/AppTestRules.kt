package ru.av.vkusomania

import analytics.AnalyticsManager
import androidx.test.platform.app.InstrumentationRegistry
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import app.events9.AddressesSelectionEventPublisherImpl
import app.selection2.SelectionAction
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import savedaddressesdi.SavedAddressesComponentImpl
import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.di.MainComponentImpl
import app.product.AccompanyingGoodsType
import app.product.ProductShort
import app.product.ProductType
import app.product.StockLevelStatus
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import server.AuthEndpoints
import tokens.TokenRequestParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.work.impl.WorkManagerImpl
import app.navigation2.LaunchCommand
import app.navigation2.Navigation
import app.navigation2.ScreenKey
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import ru.av.feature.main.screens.root.view.RootActivity
import server.StubServer
import app.events5.DeviceRootChecker
import org.robolectric.RuntimeEnvironment
import rootdeps.RootDependenciesImpl

/**
 * The stand-in server of a test class: App reads its address when it starts, before each test's own set-up. With
 * [seededOrders] every new phone starts with the data file's orders (its user 79990001122's), as the order screens' tests do.
 */
class StandInServer(private val seededOrders: Boolean = false) : ExternalResource() {
    val server = StubServer()

    override fun before() {
        System.setProperty("ru.av.api.url", server.start())
        if (seededOrders) server.state.area("orders").run { add("defaults", getAsJsonObject("users").getAsJsonArray("79990001122").deepCopy()) }
    }

    override fun after() = server.stop()
}

/**
 * App registers its trackers and starts WorkManager process-wide, and a test's screens keep work running on process-wide
 * threads; the next test's App starts afresh, with none of it. The root check
 * probes the emulated device, which has no su and no shell (the machine running the tests is not the device). The
 * device speaks Russian, as the shop's users' phones do: plurals and numbers take its language's forms.
 */
class AppReset : ExternalResource() {
    private val hostLocale = java.util.Locale.getDefault()

    override fun before() {
        RuntimeEnvironment.setQualifiers("+ru-rRU")
        java.util.Locale.setDefault(java.util.Locale("ru", "RU"))
        val app = RuntimeEnvironment.getApplication() as? App ?: return
        (app.provideRootDependencies() as RootDependenciesImpl).deviceRootChecker = EmulatedDevice()
    }

    override fun after() {
        java.util.Locale.setDefault(hostLocale)
        // The test's activities end as the system ends them, so that their screens' view models are cleared, and with them
        // the subscriptions they keep (a payment's countdown, a status's polling, the app-wide event channels): left
        // running, these post to the main looper of a later test, even before its application exists.
        // A screen that failed the test may fail again as it ends: the resets below still run, or every later test fails too.
        val activities = ActivityLifecycleMonitorRegistry.getInstance()
        try {
            Stage.values().filter { it != Stage.DESTROYED }.flatMap { activities.getActivitiesInStage(it) }.forEach {
                if (activities.getLifecycleStageOf(it) == Stage.RESUMED) InstrumentationRegistry.getInstrumentation().callActivityOnPause(it)
                InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(it)
            }
        } finally {
            resetProcessWideState()
        }
    }

    private fun resetProcessWideState() {
        // What is still in flight on RxJava's process-wide threads ends with the test; so do the hooks it set.
        RxJavaPlugins.reset()
        Schedulers.shutdown()
        Schedulers.start()
        // The app-wide channel of address choices keeps the last one: the next test's app has none yet.
        AddressesSelectionEventPublisherImpl::class.java.getDeclaredField("events").apply { isAccessible = true }
            .set(SavedAddressesComponentImpl.addressesSelectionEvents, BehaviorSubject.create<SelectionAction>())
        AnalyticsManager.trackers.clear()
        AnalyticsManager.errorListeners.clear()
        // Each App's WorkManager keeps two thread pools: close them, or a long suite's threads pile up.
        WorkManagerImpl.getInstance()?.let { wm ->
            (wm.configuration.executor as? java.util.concurrent.ExecutorService)?.shutdownNow()
            (wm.configuration.taskExecutor as? java.util.concurrent.ExecutorService)?.shutdownNow()
        }
        WorkManagerImpl.setDelegate(null)
        // initialize() would otherwise hand the next App the first one's WorkManager, with that App's worker factory.
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        // The payment SDK stand-in: ready only when a test says so, and no payment left open.
        spay.sdk.SPaySdkApp.getInstance().ready = false
        spay.sdk.SPaySdkApp.getInstance().fraudMonCheck = null
        spay.sdk.SPaySdkApp.getInstance().fraudMonVerdicts.clear()
        spay.sdk.SPaySdkApp.getInstance().approve = false
        spay.sdk.SPaySdkApp.getInstance().paidInvoices.clear()
        spay.sdk.SPaySdkApp.getInstance().bnplPlan = null
        spay.sdk.SPaySdkApp.getInstance().cards = null
        spay.sdk.SPaySdkApp.getInstance().payPartsStatus = spay.sdk.domain.model.PayPartsStatus.BASE_PAY
        spay.sdk.SPaySdkApp.getInstance().otpCode = null
        spay.sdk.SPaySdkApp.getInstance().otpAttempts.clear()
        spay.sdk.SPaySdkApp.getInstance().bankAuthCode = null
        spay.sdk.SdkComponentHolder.handler = null
    }
}

/** The emulated device's probes: no program on its path, no shell to run one. */
open class EmulatedDevice : DeviceRootChecker() {
    override fun isFileFound(name: String) = false

    override fun exec(vararg command: String): Process = throw java.io.IOException("no shell on the device: ${command.joinToString(" ")}")
}

/** Opens [key] through the root activity's router, as the app's own navigation posts it. */
fun RootActivity.open(key: ScreenKey) {
    (effectPublisher.effects as MutableLiveData<Any>).value = LaunchCommand(key, Navigation(showAnimation = false), emptyList(), true)
}

/** The fragments a manager holds, with those their children hold, all the way down. */
fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

/** Starts the root activity as a recreation (a saved state given), so that no first launch opens the splash over a test's own screen. */
fun startRoot(): RootActivity = Robolectric.buildActivity(RootActivity::class.java).setup(Bundle()).get()

/** Starts the root activity and opens [key] in it. */
fun openScreen(key: ScreenKey): RootActivity = startRoot().also { it.open(key) }

/** The app's graph, as the app builds it. */
val App.graph: MainComponentImpl get() = mainComponent.component() as MainComponentImpl

/** Signs [phone] in as the code screen does: the SMS code that the stand-in server sent for it, its tokens kept in the graph's storage. */
fun StandInServer.signIn(graph: MainComponentImpl, phone: String) {
    val api = graph.tokenRequestApiProvider.get()
    api.requestTokenExtended(TokenRequestParams(phone)).blockingGet()
    val code = Regex("(\\d{4})").find(AuthEndpoints.smsBox(server).last().asJsonObject.get("message").asString)!!.value
    graph.authTokenStorageProvider.get().accessToken = api.requestToken(TokenRequestParams(phone, code)).blockingGet().accessToken
}

/** Signs [phone] in and gives it a profile with a name and a birth date, so that the start asks no questionnaire (a user of the data file keeps its own). */
fun StandInServer.signInWithProfile(graph: MainComponentImpl, phone: String) {
    signIn(graph, phone)
    val profiles = server.state.area("profile")
    val users = profiles.getAsJsonObject("users") ?: com.google.gson.JsonObject().also { profiles.add("users", it) }
    if (!users.has(phone)) users.add(phone,
        profiles.getAsJsonObject("defaults").deepCopy().apply {
            addProperty("phoneNumber", "+$phone"); addProperty("firstName", "Анна"); addProperty("birthDate", "1990-05-01")
        })
}

/** Grants the location permission and puts the device near the Arbat store (55.7519, 37.5961), by GPS. */
fun locateTheDeviceNearArbat() {
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    val locationManager = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
    locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    locationManager.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 55.7519; longitude = 37.5961 })
}

/** Runs the main looper's posted work for a while, giving the stand-in server time to answer. */
fun idleMain(rounds: Int = 60) = repeat(rounds) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(20) }

/** Idles the main looper until [done] holds: at least [rounds] rounds (timers the step waits on), and on a busy machine up to 60 s, as [waitFor]. */
fun idleUntil(rounds: Int = 300, done: () -> Boolean) {
    val end = System.currentTimeMillis() + 60_000
    var left = rounds
    while (!done() && (left-- > 0 || System.currentTimeMillis() < end)) idleMain(1)
}

/** The rounds of a loop that waits on an event: as many as 60 s of wall time hold, however busy the machine (the bound of [waitFor]). */
fun waitRounds(): Sequence<Int> {
    val end = System.currentTimeMillis() + 60_000
    return generateSequence(0) { it + 1 }.takeWhile { System.currentTimeMillis() < end }
}

/** Idles the main looper until [done] holds, for up to 60 s of wall time; tells whether it held. */
fun waitFor(done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + 60_000
    while (!done() && System.currentTimeMillis() < end) idleMain(1)
    return done()
}

/** The texts of [this] view and of every view inside it, in layout order. */
fun View.texts(): List<String> = when (this) {
    is TextView -> listOf(text.toString())
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}

/** A piece product with price 10 and only its code set, as the cart tests add it. */
fun testProduct(code: String) = ProductShort(code, "", emptyList(), null, false, false, 10, 0, ProductType.PIECE,
    emptyList(), false, true, 1, false, 0, null, null, AccompanyingGoodsType.UNKNOWN, false, null, null, 0f, 0, null,
    null, null, 0, StockLevelStatus.IN_STOCK, shouldHideCartButton = false)
