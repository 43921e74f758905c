/*
 * Runs the full App under Robolectric, with a StandInServer shared by the class and an AppReset
 * rule around each test, and opens the coupon details screen for coupon c1. Tests read the
 * RecyclerView's texts, flip the conditions switch, and press the join button. They then read the
 * server's profile state to confirm the subscription. Others reach the coupon through a deep link
 * into RootActivity, or copy a joined coupon's barcode to the clipboard. Asynchronous work is
 * advanced with idleMain, and two tests poll until the expected view appears or a minute passes.
 */
package promo.details

import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.view.View
import app.anniversary.tag.PromoSubscribeRequestNetworkData
import app.deeplink.DeepLink
import org.robolectric.Robolectric
import ru.av.feature.main.screens.root.view.RootActivity
import ru.av.vkusomania.all
import ru.av.vkusomania.texts
import androidx.recyclerview.widget.RecyclerView
import app.model2.CouponDetailsScreenArguments
import app.screen.coupon.CouponDetailsScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import androidx.appcompat.widget.SwitchCompat
import ru.av.vkusomania.graph
import ru.av.vkusomania.signIn
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.idleMain
import ru.av.vkusomania.openScreen
import ru.av.widgets.progressbutton.ProgressButton

/**
 * The coupon details screen, opened by its key: the coupon from the stand-in server as rows; its button waits for the conditions'
 * switch, then joins; a joined coupon's barcode is copied by its button. A reserved coupon's link opens it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class CouponDetailsTest {
    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    @Test
    fun theCouponFillsTheScreensRows() {
        val activity = openScreen(CouponDetailsScreen(CouponDetailsScreenArguments("c1")))
        idleMain()
        val list = activity.findViewById<RecyclerView>(R.id.couponDetailRecyclerView)!!
        assertEquals(View.VISIBLE, list.visibility)
        // The preview card, the header, the tag, the description and the conditions' switch.
        assertEquals(5, list.adapter!!.itemCount)
        assertTrue(list.texts().toString(), list.texts().containsAll(listOf("Скидка 15%", "Купон на вино")))
        val button = activity.findViewById<ProgressButton>(R.id.progressButtonSubscribe)!!
        assertEquals("Участвовать", button.text.toString())
        // With nobody signed in and the switch not yet flipped, the join button starts disabled.
        assertFalse(button.isEnabled)
    }

    @Test
    fun theConditionsSwitchEnablesTheButtonThatJoins() {
        // Signs in through the app's graph, so the join request has a user whose profile the
        // server updates.
        standIn.signIn((RuntimeEnvironment.getApplication() as App).graph, "79990002266")
        val activity = openScreen(CouponDetailsScreen(CouponDetailsScreenArguments("c1")))
        idleMain()
        val button = activity.findViewById<ProgressButton>(R.id.progressButtonSubscribe)!!
        val list = activity.findViewById<RecyclerView>(R.id.couponDetailRecyclerView)!!
        // The conditions' switch is the last row.
        list.scrollToPosition(4)
        idleMain(5)
        assertTrue(list.texts().toString(), list.texts().contains("Я согласен с условиями"))
        list.findViewById<SwitchCompat>(R.id.switcher)!!.performClick()
        idleMain(10)
        assertTrue(button.isEnabled)

        button.performClick()
        // 120 main-looper turns give the join request and the screen's update time to finish.
        idleMain(120)
        // The server keeps one profile per number; the test checks that c1 appears among its
        // subscriptions.
        val profile = standIn.server.state.area("profile").getAsJsonObject("users").getAsJsonObject("79990002266")
        assertTrue(profile.getAsJsonArray("subscriptions").any { it.asString == "c1" })
        // Joined: the switch is locked on.
        val switcher = list.findViewById<SwitchCompat>(R.id.switcher)!!
        assertTrue(switcher.isChecked)
        assertFalse(switcher.isEnabled)
    }
    /** The app opened by a reserved coupon's link (RESERVED_COUPON, the coupon's code) shows that coupon once started. */
    @Test
    fun aReservedCouponsLinkOpensIt() {
        val app = RuntimeEnvironment.getApplication() as App
        // Set before the activity starts, so start-up finds onboarding already passed.
        app.graph.splashRepositoryProvider.get().preferencesSource.isOnboardingPassed = true
        // The link uses the path that DeepLink.RESERVED_COUPON defines, with the coupon's code as
        // the query parameter.
        val link = Uri.parse("appav://app.shop.example${DeepLink.RESERVED_COUPON.path}?code=c1")
        val activity = Robolectric.buildActivity(RootActivity::class.java, Intent(Intent.ACTION_VIEW, link, app, RootActivity::class.java)).setup().get()
        // The safe call yields an empty list while the details list is not yet on screen, so the
        // loop below keeps polling.
        val texts = { activity.findViewById<RecyclerView?>(R.id.couponDetailRecyclerView)?.texts().orEmpty() }
        val end = System.currentTimeMillis() + 60_000
        while (!texts().contains("Купон на вино") && System.currentTimeMillis() < end) idleMain(1)
        // The failure message lists the class names of all fragments, showing which screen came up
        // if the coupon text is missing.
        assertTrue(activity.supportFragmentManager.all().map { it.javaClass.simpleName }.toString(), texts().contains("Купон на вино"))
    }

    /** A joined coupon's preview card shows its barcode; the copy button puts the barcode on the clipboard. */
    @Test
    fun aJoinedCouponsBarcodeIsCopied() {
        val app = RuntimeEnvironment.getApplication() as App
        standIn.signIn(app.graph, "79990002853")
        // Joins c1 through the loyalty API before the screen opens, so the screen loads in its
        // joined state.
        app.graph.loyaltyApiProvider.get().subscribeToFeed(PromoSubscribeRequestNetworkData("c1", "COUPON", emptyList())).blockingGet()
        val activity = openScreen(CouponDetailsScreen(CouponDetailsScreenArguments("c1")))
        val copy = { activity.findViewById<View?>(R.id.copyBarcodeView) }
        val end = System.currentTimeMillis() + 60_000
        // Polls until the copy view exists and isShown is true, or until 60 seconds pass.
        while (copy()?.isShown != true && System.currentTimeMillis() < end) idleMain(1)
        copy()!!.performClick()
        idleMain(5)
        val clip = app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!
        assertEquals("2200000000015", clip.getItemAt(0).text.toString())
    }
}
