package ru.av.feature.more

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.more.MoreScreen
import appconfig.AppConfigProviderImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.av.feature.aboutapp.screens.aboutapp.view.AboutAppFragment
import ru.av.feature.main.screens.root.view.RootActivity
import ru.av.feature.more.screens.more.view.MoreFragment
import ru.av.feature.myaddresses.screens.addresses.view.MyAddressesFragment
import ru.av.feature.orderhistory.screens.list.host.view.OrderListHostFragment
import ru.av.feature.profile.screens.profile.view.ProfileDataFragment
import ru.av.feature.settings.screens.settings.view.SettingsFragment
import ru.av.feature.splash.screens.splash.view.SplashFragment
import ru.av.feature.storelocator.screens.host.view.StoreLocatorFragment
import ru.av.feature.telretec.screens.host.view.BonusStatisticsHostFragment
import ru.av.feature.webview.screens.webview.view.WebViewFragment
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.all
import ru.av.vkusomania.graph
import ru.av.vkusomania.idleMain
import ru.av.vkusomania.open
import ru.av.vkusomania.signIn
import ru.av.vkusomania.startRoot
import ru.av.vkusomania.waitFor

/** The More tab's rows as a signed-in user taps them: each opens its screen or page, a social icon its link, log out the splash. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class MoreMenuRowsTest {
    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    /** The root activity with [phone] signed in and the server's toggles stored as the start stores them. */
    private fun signedIn(phone: String): RootActivity {
        val activity = startRoot()
        val graph = (activity.application as App).graph
        standIn.signIn(graph, phone)
        storeTheServersToggles(graph)
        return activity
    }

    private fun RootActivity.more() = supportFragmentManager.all().filterIsInstance<MoreFragment>().lastOrNull { it.isAdded && it.view != null }

    /** Opens the More tab and taps the row titled [title]. */
    private fun RootActivity.tapRow(title: Int) {
        open(MoreScreen())
        val text = getString(title)
        fun row(): View? = more()?.binding?.recyclerViewContent?.let { menu ->
            menu.measure(0, 0); menu.layout(0, 0, 1080, 4000)
            (0 until menu.childCount).map { menu.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.textMenuTitle)?.text?.toString() == text }
        }
        assertTrue(text, waitFor { row() != null })
        row()!!.performClick()
    }

    private inline fun <reified T : Fragment> RootActivity.opened() = waitFor { supportFragmentManager.all().any { it is T && it.isAdded } }

    @Test
    fun eachRowOpensItsScreen() {
        val activity = signedIn("79990002811")
        activity.tapRow(R.string.menu_orders_history)
        assertTrue(activity.opened<OrderListHostFragment>())
        activity.tapRow(R.string.menu_statistics)
        assertTrue(activity.opened<BonusStatisticsHostFragment>())
        activity.tapRow(R.string.menu_my_profile)
        assertTrue(activity.opened<ProfileDataFragment>())
        activity.tapRow(R.string.menu_my_addresses)
        assertTrue(activity.opened<MyAddressesFragment>())
        activity.tapRow(R.string.menu_settings)
        assertTrue(activity.opened<SettingsFragment>())
        activity.tapRow(R.string.menu_store_search)
        assertTrue(activity.opened<StoreLocatorFragment>())
        // The support row opens the help pages in the app's web page screen.
        activity.tapRow(R.string.menu_information)
        assertTrue(activity.opened<WebViewFragment>())
        val page = activity.supportFragmentManager.all().filterIsInstance<WebViewFragment>().single { it.isAdded }
        assertTrue(waitFor { shadowOf(page.view?.findViewById<WebView>(R.id.webView) ?: return@waitFor false).lastLoadedUrl == AppConfigProviderImpl.links.supportUrl })
    }

    /** The tab has no feedback or privacy row (its builder makes none): both are About's buttons, reached by the About row. */
    @Test
    fun theAboutRowLeadsToThePrivacyPolicyAndTheFeedbackLetter() {
        val activity = signedIn("79990002814")
        activity.tapRow(R.string.menu_about)
        assertTrue(activity.opened<AboutAppFragment>())
        val about = activity.supportFragmentManager.all().filterIsInstance<AboutAppFragment>().single { it.isAdded }.requireView()
        about.findViewById<View>(R.id.buttonAboutAppShowUserAgreement)!!.performClick()
        assertEquals(AppConfigProviderImpl.links.privacyPolicyUrl, shadowOf(activity).nextStartedActivity.dataString)
        // Feedback: the help page, whose letter form sends it, in the app's web page screen.
        about.findViewById<View>(R.id.buttonAboutAppFeedback)!!.performClick()
        assertTrue(activity.opened<WebViewFragment>())
        val page = activity.supportFragmentManager.all().filterIsInstance<WebViewFragment>().single { it.isAdded }
        assertTrue(waitFor { shadowOf(page.view?.findViewById<WebView>(R.id.webView) ?: return@waitFor false).lastLoadedUrl == AppConfigProviderImpl.links.supportUrl })
    }

    @Test
    fun aSocialIconOpensItsLinkInTheBrowser() {
        val activity = signedIn("79990002812")
        activity.open(MoreScreen())
        // The server's social links (its version answer), one icon each.
        val socials = { activity.more()?.binding?.recyclerSocials?.apply { measure(0, 0); layout(0, 0, 1080, 400) } }
        assertTrue(waitFor { (socials()?.adapter?.itemCount ?: 0) == 2 && socials()!!.childCount == 2 })
        socials()!!.getChildAt(1).performClick()
        idleMain(5)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://example.org/social/tg", intent.dataString)
    }

    /** The tab's feedback banners: a tapped one is told to the server, its link opens and it leaves the carousel. */
    @Test
    fun aTappedFeedbackBannerOpensItsLinkAndLeavesTheCarousel() {
        val activity = signedIn("79990002815")
        activity.open(MoreScreen())
        val banners = { activity.more()?.binding?.viewFeedbackBanners?.findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0); layout(0, 0, 1080, measuredHeight) } }
        assertTrue(waitFor { banners()?.adapter?.itemCount == 2 && banners()!!.findViewHolderForAdapterPosition(0) != null })
        banners()!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(waitFor { banners()?.adapter?.itemCount == 1 })
        assertEquals("https://shop.local/app-survey", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun logOutEndsTheSessionAndOpensTheSplash() {
        val phone = "79990002813"
        val activity = signedIn(phone)
        activity.tapRow(R.string.menu_logout)
        // The splash opens in the tab's place (and, its start done at once, the onboarding or start screen after it).
        val start = setOf(SplashFragment::class.java.simpleName, "OnboardingFragment", "MainFragment")
        assertTrue(waitFor { activity.supportFragmentManager.all().none { it is MoreFragment && it.isAdded } })
        assertTrue(activity.supportFragmentManager.all().map { it.javaClass.simpleName }.toString(),
            activity.supportFragmentManager.all().any { it.javaClass.simpleName in start && it.isAdded })
        val storage = (activity.application as App).graph.authTokenStorageProvider.get()
        assertTrue(waitFor { storage.accessToken == null })
        assertNull(storage.accessToken)
    }
}
