package ru.av.feature.cart.screens.cart.view

import ru.av.vkusomania.locateTheDeviceNearArbat
import ru.av.vkusomania.waitRounds
import analytics.AnalyticsManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.cart3.ChangeProductQuantityAction
import app.di.MainComponentImpl
import io.reactivex.rxjava3.schedulers.Schedulers
import navigation.screen.CartScreen
import app.loyalty.usecase.ReloadLoyaltyLevelsUseCase
import loyalty.levels2.LoyaltyLevelMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNull
import android.content.Intent
import app.parcel2.CartEntryUiModel
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.av.feature.main.screens.root.view.RootActivity
import ru.av.vkusomania.App
import ru.av.vkusomania.openScreen
import ru.av.vkusomania.R
import ru.av.widgets.alert.MessageFragment
import ru.av.widgets.bottomsheet.basebottomsheet.BaseBottomSheetDialog
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.JsonObject
import server.Response
import org.junit.ClassRule
import org.junit.Rule
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.testProduct
import android.view.ViewGroup
import androidx.core.view.children
import app.tutorial.popup.TutorialPopupView
import ru.av.vkusomania.graph
import ru.av.vkusomania.idleMain
import ru.av.vkusomania.waitFor
import ui.spotlight.SpotlightView
import ru.av.vkusomania.all
import ru.av.vkusomania.signIn
import ru.av.feature.additionaloptions.screens.view.AdditionalOptionsFragment
import app.delivery.method.DeliveryMethod
import app.delivery3.OnSelectDeliveryTab
import ru.av.feature.address.startSignedInWithTwoAddresses
import ru.av.feature.deliverytypes.screens.applystore.view.ApplyStoreFragment
import ru.av.feature.timeslots.pickTheFirstSpecialOrderDay
import ru.av.feature.deliverytypes.screens.deliverytypestabs.view.DeliveryTypesTabsFragment
import ru.av.feature.deliverytypes.screens.taltarix.view.DeliveryTypesMapFragment
import ru.av.vkusomania.open
import ru.av.widgets.deliverymethod.HeaderDeliveryMethodView
import app.parcelable.OrderStatusScreenArgument
import checkout.navigation.OrderStatusScreen
import ru.av.feature.checkout.screens.orderconfirmation.view.OrderStatusFragment

/** The cart tab's screen, opened by its key through the root router, shows the server's cart in its checkout bar. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class CartScreenTest {
    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()

        private val server get() = standIn.server
    }

    @get:Rule
    val appReset = AppReset()

    @Test
    fun cartScreenShowsTheCartsTotalFromTheServer() {
        val app = RuntimeEnvironment.getApplication() as App
        val cart = (app.mainComponent.component() as MainComponentImpl).cartRepositoryProvider.get()
        // The additions report to the app's trackers on the main thread, so they run while the test idles it.
        cart.changeProductQuantity(ChangeProductQuantityAction(testProduct("1001"), 2, null, null, null))
            .andThen(cart.changeProductQuantity(ChangeProductQuantityAction(testProduct("1003"), 1, null, null, null)))
            .subscribeOn(Schedulers.io()).subscribe()
        val activity = openScreen(CartScreen())
        // The checkout bar's price (the product list's rows show theirs too).
        val price = { activity.findViewById<View?>(R.id.checkoutView)?.findViewById<TextView?>(R.id.textViewOne)?.text?.toString() }
        // Each change waits out the repository's two-second window before the cart is reloaded.
        for (i in waitRounds()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (price() == "329 30 ₽") break
            Thread.sleep(50)
        }
        assertEquals("329 30 ₽", price())
        assertTrue(activity.findViewById<TextView>(R.id.checkoutPayButton)!!.isEnabled)
        assertEquals(activity.getString(R.string.cart_checkout_button), activity.findViewById<TextView>(R.id.checkoutPayButton)!!.text.toString())
    }

    /** A cart with items shows the additional options' tutorial over the screen; its close button takes it down for good. */
    @Test
    fun aCartWithItemsShowsItsTutorialUntilItIsClosed() {
        val app = RuntimeEnvironment.getApplication() as App
        app.graph.cartRepositoryProvider.get().changeProductQuantity(ChangeProductQuantityAction(testProduct("1001"), 1, null, null, null))
            .subscribeOn(Schedulers.io()).subscribe()
        fun overlay(activity: RootActivity) = activity.findViewById<ViewGroup>(android.R.id.content)!!.children.filterIsInstance<SpotlightView>().firstOrNull()
        val activity = openScreen(CartScreen())
        val popup = { overlay(activity)?.children?.filterIsInstance<TutorialPopupView>()?.firstOrNull()?.binding }
        assertTrue(waitFor { popup() != null })
        assertEquals(activity.getString(R.string.cart_tutorial_title_text), popup()!!.textViewPopupTitle.text.toString())
        popup()!!.buttonPopupClose.performClick()
        assertTrue(waitFor { overlay(activity) == null })
        // Marked shown: the cart opened again shows its rows and no tutorial.
        val again = openScreen(CartScreen())
        assertTrue(waitFor { !again.findViewById<View?>(R.id.checkoutView)?.findViewById<TextView?>(R.id.textViewOne)?.text.isNullOrEmpty() })
        idleMain(60)
        assertEquals(null, overlay(again))
    }

    /** The tutorial goes with the cart's view: the order status, which replaces the cart, shows without it. */
    @Test
    fun theTutorialGoesWithTheCartThatTheOrderStatusReplaces() {
        val app = RuntimeEnvironment.getApplication() as App
        app.graph.cartRepositoryProvider.get().changeProductQuantity(ChangeProductQuantityAction(testProduct("1001"), 1, null, null, null))
            .subscribeOn(Schedulers.io()).subscribe()
        val activity = openScreen(CartScreen())
        val overlay = { activity.findViewById<ViewGroup>(android.R.id.content)!!.children.filterIsInstance<SpotlightView>().firstOrNull() }
        assertTrue(waitFor { overlay()?.children?.any { it is TutorialPopupView } == true })
        activity.open(OrderStatusScreen(OrderStatusScreenArgument("A-1001", null, null)))
        assertTrue(waitFor { activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot) is OrderStatusFragment })
        assertTrue(waitFor { overlay() == null })
    }

    /** Opens the cart through the root router and returns the text of the error alert it shows in its own sheet. */
    private fun cartsErrorText(): String {
        // Error reports go to AppMetrica, which its placeholder key leaves unactivated here, so its reportError throws.
        AnalyticsManager.errorListeners.clear()
        val activity = openScreen(CartScreen())
        var message: MessageFragment? = null
        for (i in waitRounds()) {
            shadowOf(Looper.getMainLooper()).idle()
            val cart = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot)
            val sheet = cart?.childFragmentManager?.findFragmentByTag("MessageFragment") as BaseBottomSheetDialog?
            message = sheet?.childFragmentManager?.findFragmentById(R.id.bottomSheetContent) as MessageFragment?
            if (message?.view != null) break
            Thread.sleep(50)
        }
        return message!!.requireView().findViewById<TextView>(R.id.textDescription)!!.text.toString()
    }

    /**
     * The server's error answer reaches the cart as the alert with the server's message (the client's error mapping), and the
     * error handler's log reaches the crash reporter, the sink that App's logger configuration gives the logger.
     */
    @Test
    fun cartShowsTheServersErrorAnswer() {
        val down: (server.Request) -> Response? = {
            Response(503, JsonObject().apply { addProperty("id", 503); addProperty("name", "The service is down") })
        }
        server.gates += down
        try {
            assertEquals("The service is down", cartsErrorText())
            assertTrue(FirebaseCrashlytics.getInstance().exceptions.any { it.message == "The service is down" })
        } finally {
            server.gates -= down
        }
    }

    /** A dropped connection reaches the cart as the alert with the default text. */
    @Test
    fun cartShowsTheDefaultErrorWhenTheConnectionDrops() {
        server.stop()
        try {
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.default_error_description), cartsErrorText())
        } finally {
            // The next test's App reads the restarted server's address.
            System.setProperty("ru.av.api.url", server.start())
        }
    }

    /** While the cart loads, the order options button's placeholder shows, shimmering; it goes once the cart is loaded. */
    @Test
    fun theOptionsPlaceholderShowsWhileTheCartLoads() {
        val cart = (RuntimeEnvironment.getApplication() as App).graph.cartRepositoryProvider.get()
        val activity = openScreen(CartScreen())
        val placeholder = { activity.findViewById<ButtonsOptionSkeletonView>(R.id.buttonGarreVikSkeletonView)!! }
        // The screen's own load of the cart first.
        assertTrue(waitFor { server.log.any { it.startsWith("GET ") && it.endsWith("/cart") } && cart.getCartStore().value?.isLoading == false && placeholder().visibility == View.GONE })

        cart.updateCartState(true).blockingAwait()
        assertTrue(waitFor { placeholder().visibility == View.VISIBLE })
        assertTrue(placeholder().isShimmerVisible())
        cart.refreshCart().blockingAwait()
        assertTrue(waitFor { placeholder().visibility == View.GONE })
    }

    /** The order options button opens, over the cart, the order options screen in its cart mode with the cart's options. */
    @Test
    fun theOptionsButtonOpensTheOrderOptionsInTheCartMode() {
        val app = RuntimeEnvironment.getApplication() as App
        standIn.signIn(app.graph, "79990002921")
        val levels = app.graph.loyaltyRepositoryProvider.get()
        ReloadLoyaltyLevelsUseCase(levels).loyaltyRepository.syncLoyaltyLevels().blockingAwait()
        app.graph.cartRepositoryProvider.get().changeProductQuantity(ChangeProductQuantityAction(testProduct("1001"), 1, null, null, null))
            .subscribeOn(Schedulers.io()).subscribe()
        val activity = openScreen(CartScreen())
        val button = { activity.findViewById<View?>(R.id.buttonAdditionalOptions)?.takeIf { it.visibility == View.VISIBLE } }
        waitFor { button() != null }
        button()!!.performClick()

        val screen = { activity.supportFragmentManager.all().filterIsInstance<AdditionalOptionsFragment>().firstOrNull { it.isResumed }?.view }
        waitFor { screen()?.findViewById<View>(R.id.radioGroup) != null }
        // The cart mode's app bar, and the cart's replacement choice among the options.
        assertEquals(View.VISIBLE, screen()!!.findViewById<View>(R.id.appBarGarreVik)!!.visibility)
        assertEquals(3, screen()!!.findViewById<android.widget.RadioGroup>(R.id.radioGroup)!!.childCount)
        // Its state takes the colour of the user's loyalty level.
        val options = activity.supportFragmentManager.all().filterIsInstance<AdditionalOptionsFragment>().first { it.isResumed }
        val theme = LoyaltyLevelMapper(levels).observeLevels().blockingFirst().themeColor
        assertTrue(theme != -15577297)
        waitFor { options.stateProvider.lifecycle.value?.themeColor == theme }
    }

    /**
     * The share button sends the cart as the product share does: the system's chooser over a plain text share titled as
     * the cart, a line per product with the quantity its row shows; an empty cart shares nothing.
     */
    @Test
    fun theShareButtonSendsTheCartsProductsToTheShareChooser() {
        val app = RuntimeEnvironment.getApplication() as App
        val empty = openScreen(CartScreen())
        idleMain(20)
        empty.findViewById<View>(R.id.buttonShareCart)!!.performClick()
        idleMain()
        assertNull(shadowOf(empty).nextStartedActivity)

        app.graph.cartRepositoryProvider.get().changeProductQuantity(ChangeProductQuantityAction(testProduct("1001"), 2, null, null, null))
            .andThen(app.graph.cartRepositoryProvider.get().changeProductQuantity(ChangeProductQuantityAction(testProduct("1003"), 1, null, null, null)))
            .subscribeOn(Schedulers.io()).subscribe()
        val activity = openScreen(CartScreen())
        val rows = { activity.supportFragmentManager.all().filterIsInstance<CartFragment>().firstOrNull()?.cartViewModel?.state?.value?.rows }
        // Both rows with the server's names (a row first stands nameless, as the local change made it).
        assertTrue(waitFor { rows()?.filterIsInstance<CartEntryUiModel>()?.let { e -> e.size == 2 && e.all { it.title.toString().isNotEmpty() } } == true })
        activity.findViewById<View>(R.id.buttonShareCart)!!.performClick()
        idleMain()

        val chooser = shadowOf(activity).nextStartedActivity!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION") val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("text/plain", share.type)
        assertEquals(activity.getString(R.string.main_tab_title_cart), share.getStringExtra(Intent.EXTRA_TITLE))
        assertEquals("Молоко 3,2%, 930 мл — 2 шт\nЯблоки сезонные, 1 кг — 1 шт", share.getStringExtra(Intent.EXTRA_TEXT))
    }

    /** The header shows the cart's way of delivery, none chosen yet; its tap opens the delivery types in a sheet, where pick-up at a
     *  store is chosen, and the header then shows the pick-up and the store's address. */
    @Test
    fun theHeaderShowsTheChosenWayAndItsTapOpensTheDeliveryTypesToChooseAnother() {
        locateTheDeviceNearArbat()
        val activity = standIn.startSignedInWithTwoAddresses("79990003001")
        activity.open(CartScreen())
        val header = { activity.findViewById<HeaderDeliveryMethodView?>(R.id.cartViewDeliveryMethod) }
        val shown = { header()?.let { view -> listOf(R.id.textViewTitle, R.id.textViewDescription).map { view.findViewById<TextView>(it)!!.text.toString() } } }
        assertTrue("${shown()}", waitFor { shown() == listOf(activity.getString(R.string.header_delivery_method_type), activity.getString(R.string.delivery_method_add_new_title)) })

        header()!!.performClick()
        val tabs = { activity.supportFragmentManager.all().filterIsInstance<DeliveryTypesTabsFragment>().firstOrNull { it.view != null } }
        val delivery = { tabs()?.childFragmentManager?.findFragmentById(R.id.fragmentContainerView) as? DeliveryTypesMapFragment }
        assertTrue(waitFor { delivery()?.view != null })
        tabs()!!.processor.process(OnSelectDeliveryTab(DeliveryMethod.PICKUP))
        val map = delivery()!!
        assertTrue(waitFor { map.getMapView().map.mapObjects.placemarks().isNotEmpty() })
        val arbat = map.getMapView().map.mapObjects.placemarks().first { it.geometry.latitude == 55.7518 }
        arbat.parent.tap(arbat, arbat.geometry)
        idleMain()
        (map.childFragmentManager.findFragmentById(R.id.fragmentContainerApplyStore) as ApplyStoreFragment)
            .requireView().findViewById<View>(R.id.progressButtonApply)!!.performClick()
        activity.pickTheFirstSpecialOrderDay()
        assertTrue("${shown()}", waitFor { shown() == listOf(activity.getString(R.string.delivery_method_pick_up), "Москва, улица Арбат, 12") })
        // Chosen, the sheet stays closed: the cart's view, made again on the way back, does not open it again.
        idleMain()
        assertEquals(null, tabs())
    }

    /** The cart tab's own back leaves the app as the system's back on the main tabs does, the tabs shown to the end. */
    @Test
    fun theCartTabsBackEndsTheAppWithTheTabsKept() {
        val app = RuntimeEnvironment.getApplication() as App
        app.graph.splashRepositoryProvider.get().preferencesSource.isOnboardingPassed = true
        val activity = org.robolectric.Robolectric.buildActivity(RootActivity::class.java).setup().get()
        val main = { activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot) as? ru.av.feature.main.screens.main.view.MainFragment }
        assertTrue(waitFor { main()?.view != null })
        main()!!.requireView().findViewById<ru.av.widgets.navigation.bottombar.BottomNavigationBar>(R.id.historyRecycler)!!.selectedItemId = R.id.menuItemCart
        val cart = { activity.supportFragmentManager.all().filterIsInstance<CartFragment>().firstOrNull { it.view != null } }
        assertTrue(waitFor { cart() != null })
        cart()!!.requireView().findViewById<View>(R.id.buttonBack)!!.performClick()
        idleMain()
        assertTrue(activity.isFinishing)
        assertTrue(main()?.view != null)
    }
}
