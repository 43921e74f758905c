package app.deeplink

import ru.av.vkusomania.waitRounds
import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.catalog.navigation.CategoryScreen
import app.navigation2.BottomSheet
import app.navigation2.Navigation
import app.screen.coupon.CouponDetailsScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import promo.details.screen.PromoDetailsScreen
import rootdeps.RootDependenciesImpl
import ru.av.feature.main.screens.main.view.MainFragment
import ru.av.feature.main.screens.root.view.RootActivity
import ru.av.feature.settings.screens.settings.view.SettingsFragment
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.graph
import ru.av.vkusomania.idleMain
import ru.av.vkusomania.all
import ru.av.feature.checkout.screens.orderconfirmation.view.OrderStatusFragment

/** A link the app is opened with reaches its screen; the resolver's rules over the app's own screen keys. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class DeepLinkResolverTest {

    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()

        private const val LINKS = "appav://app.shop.example"
    }

    @get:Rule
    val appReset = AppReset()

    private val app get() = RuntimeEnvironment.getApplication() as App

    private val parser
        get() = DeepLinkParserImpl(
            DeepLinkResolverImpl(app, (app.provideRootDependencies() as RootDependenciesImpl).screenProvider!!),
            SharedUrlParser(),
        )

    /** The root keeps the link of its intent; once the splash has opened the main tabs, the feed opens the link's screen. */
    @Test
    fun aLinkOpenedOnTheRootActivityOpensItsScreenAfterTheStart() {
        app.graph.splashRepositoryProvider.get().preferencesSource.isOnboardingPassed = true
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("$LINKS${DeepLink.PROFILE_SETTINGS.path}"), app, RootActivity::class.java)
        val activity = Robolectric.buildActivity(RootActivity::class.java, intent).setup().get()
        var main: MainFragment? = null
        for (i in waitRounds()) {
            shadowOf(Looper.getMainLooper()).idle()
            main = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot) as? MainFragment
            if (main != null) break
            Thread.sleep(20)
        }
        idleMain()

        assertTrue(main!!.childFragmentManager.findFragmentById(R.id.fragmentContainerViewMain) is SettingsFragment)
        assertNull(activity.pendingLink)
    }

    /** An order's link (as a push or a message brings it) opens that order's status screen once the start is done. */
    @Test
    fun anOrdersLinkOpensItsStatusScreen() {
        app.graph.splashRepositoryProvider.get().preferencesSource.isOnboardingPassed = true
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("$LINKS${DeepLink.ORDER.path}?orderId=A-1002"), app, RootActivity::class.java)
        val activity = Robolectric.buildActivity(RootActivity::class.java, intent).setup().get()
        val status = { activity.supportFragmentManager.all().filterIsInstance<OrderStatusFragment>().firstOrNull() }
        val deadline = System.currentTimeMillis() + 60_000
        while (status() == null && System.currentTimeMillis() < deadline) idleMain(1)

        val opened = activity.supportFragmentManager.all().map { it::class.java.simpleName }
        assertEquals("$opened, link ${activity.pendingLink}", "A-1002", (status()?.keyArgument?.value as? app.parcelable.OrderStatusScreenArgument)?.orderCode)
    }

    /** An unknown path, and a known link without the parameter its screen needs, open nothing. */
    @Test
    fun anUnknownLinkOrOneWithoutItsParameterOpensNothing() {
        assertNull(parser.parsePath(Uri.parse("$LINKS/nowhere?code=C1")))
        assertNull(parser.parseQuery(Uri.parse("$LINKS${DeepLink.RESERVED_COUPON.path}?id=C1"), DeepLink.RESERVED_COUPON))
    }

    /** A reserved coupon's code opens that coupon, a category link its category; a promo of a loyalty kind the app does not know opens the promo sheet. */
    @Test
    fun aCouponCodeOpensItsCouponAndAnUnknownPromoKindThePromo() {
        val category = parser.parseQuery(Uri.parse("$LINKS${DeepLink.CATEGORY.path}?path=catalog/dairy"), DeepLink.CATEGORY)!!.first
        assertEquals("catalog/dairy", (category as CategoryScreen).categoryFragmentArguments.categoryPath)
        val (coupon, policy) = parser.parseQuery(Uri.parse("$LINKS${DeepLink.RESERVED_COUPON.path}?code=C42"), DeepLink.RESERVED_COUPON)!!
        assertEquals("C42", (coupon as CouponDetailsScreen).arguments.id)
        assertTrue(policy is Navigation)

        val (promo, sheet) = parser.parseQuery(Uri.parse("$LINKS${DeepLink.PROMO.path}?id=7&loyaltyType=NEW_KIND"), DeepLink.PROMO)!!
        assertTrue(promo is PromoDetailsScreen)
        assertEquals(BottomSheet(fullScreen = true), sheet)
    }
}
