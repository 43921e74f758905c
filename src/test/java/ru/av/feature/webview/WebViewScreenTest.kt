package ru.av.feature.webview

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient.ERROR_HOST_LOOKUP
import java.lang.reflect.Proxy
import app.webview.WebViewScreenArguments
import jaldalio.WebViewScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.av.feature.main.screens.root.view.RootActivity
import ru.av.feature.webview.screens.webview.view.WebViewFragment
import ru.av.vkusomania.App
import ru.av.vkusomania.openScreen
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.R
import ru.av.widgets.emptystubview.BraveLinView

/** The web page screen, opened by its key through the root's router: the page, phone links, retry and back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class WebViewScreenTest {

    @get:Rule
    val appReset = AppReset()

    /**
     * Both the loaded-page check and the cookie lookup use this address, and the failed request
     * built below reports it too.
     */
    private val url = "https://shop.example/webview/help/"

    private fun open(): Pair<RootActivity, WebView> {
        val activity = openScreen(WebViewScreen(WebViewScreenArguments(url = url)))
        idle()
        // The cast throws if the root container holds any other fragment.
        val screen = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot) as WebViewFragment
        return activity to screen.requireView().findViewById<WebView>(R.id.webView)!!
    }

    /**
     * Runs 50 rounds of idling the main looper, each followed by a 20 ms sleep, about one second
     * in all. Work posted to the main thread late still runs before the asserts.
     */
    private fun idle() = repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

    @Test
    fun showsThePageAndDialsPhoneLinks() {
        val (activity, webView) = open()
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        // The page is given the app's cookies (CookieSetterCallback): the platform and version, and no session token signed out.
        val cookies = android.webkit.CookieManager.getInstance().getCookie(url).orEmpty()
        // The cookie string is the assert's message, so a failure shows what the page was given.
        assertTrue(cookies, "os=Android" in cookies && "app_version=4.60.1" in cookies && "gateway-token" !in cookies)

        // A true result means the web view won't load the link itself; the screen starts an
        // `ACTION_VIEW` intent with it instead.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "tel:+70001112233"))
        idle()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("tel:+70001112233", intent.dataString)
    }

    @Test
    fun pageIntentLinksReachOnlyBrowsableActivitiesAndAMalformedOneIsIgnored() {
        val (activity, webView) = open()
        val client = shadowOf(webView).webViewClient
        // The link names an explicit component. The started intent has no component and carries
        // the browsable category, so it can reach only activities that declare it.
        assertTrue(client.shouldOverrideUrlLoading(webView, "intent:#Intent;component=ru.av.vkusomania/.Other;end"))
        idle()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(null, intent.component)
        assertTrue(intent.hasCategory(Intent.CATEGORY_BROWSABLE))
        // The extra has no value, so the link can't be parsed; it is still reported as handled.
        assertTrue(client.shouldOverrideUrlLoading(webView, "intent:#Intent;S.x;end"))
    }

    /** A request of the page itself ([mainFrame]) or of one of its images or scripts that failed offline, and the page's end. */
    private fun failOfflineAndFinish(activity: RootActivity, webView: WebView, mainFrame: Boolean) {
        // With no active network the device looks offline to the screen.
        shadowOf(activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        // `WebResourceRequest` is an interface, so a dynamic proxy stands for it. `isForMainFrame`
        // gives the flag, `getUrl` gives the page, any other boolean method gives false and
        // everything else null.
        val request = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebResourceRequest::class.java)) { _, method, _ ->
            when {
                method.name == "isForMainFrame" -> mainFrame
                method.name == "getUrl" -> android.net.Uri.parse(url)
                method.returnType == Boolean::class.javaPrimitiveType -> false
                else -> null
            }
        } as WebResourceRequest
        shadowOf(webView).webViewClient.onReceivedError(webView, request, object : WebResourceError() {
            override fun getErrorCode() = ERROR_HOST_LOOKUP
            override fun getDescription() = "offline"
        })
        // Progress 100 marks the page as finished, after the error.
        shadowOf(webView).webChromeClient.onProgressChanged(webView, 100)
    }

    @Test
    fun aFailedImageOfALoadedPageOffersNoRetry() {
        val (activity, webView) = open()
        failOfflineAndFinish(activity, webView, mainFrame = false)
        idle()
        // A failed image or script of a page that loaded keeps the retry stub hidden.
        assertEquals(View.GONE, activity.findViewById<BraveLinView>(R.id.braveLinView)!!.visibility)
    }

    @Test
    fun offlineErrorOffersRetryAndBackGoesBackInThePage() {
        val (activity, webView) = open()
        failOfflineAndFinish(activity, webView, mainFrame = true)
        idle()
        val retry = activity.findViewById<BraveLinView>(R.id.braveLinView)!!
        assertEquals(View.VISIBLE, retry.visibility)

        retry.binding.buttonAction.performClick()
        idle()
        // The stub's button reloads the web view once.
        assertEquals(1, shadowOf(webView).reloadInvocations)

        // With a page to go back to, system back goes back in the web view instead of leaving the
        // screen.
        shadowOf(webView).setCanGoBack(true)
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(1, shadowOf(webView).goBackInvocations)
    }
}
