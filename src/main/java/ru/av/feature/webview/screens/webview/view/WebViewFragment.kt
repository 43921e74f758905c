package ru.av.feature.webview.screens.webview.view

import app.events2.ActionProcessor
import app.events2.CarouselActionHandler
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient.FileChooserParams
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import dagger.internal.Preconditions
import configdi.ConfigComponentImpl
import contracts.StartForResultContract
import deeplinkdi.DeepLinkComponentImpl
import effects.EffectsPublisher
import effects.effects
import extensions.bind
import ru.av.core.viewbindingpropertydelegate.viewBinding
import navigation.NavController
import ru.av.core.presentation.base.BaseFragment
import ru.av.vkusomania.R
import screen.SearchScreen
import app.store3.LifecycleHolder
import app.security.AppCertificateVerifier
import webclients.WebChromeClientImpl
import webclients.WebViewClientImpl
import webviewbinding.FragmentWebViewBinding
import webviewdeps.WebViewDependencies
import app.webview.di.WebViewComponent
import webviewdi.WebViewComponentImpl

class WebViewFragment :
    BaseFragment(R.layout.fragment_web_view),
    SearchScreen {

    private val dependencies by lazy {
        requireActivity().asProvider<WebViewComponent>()
    }
    private val argumentsKey by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getString(ARGUMENTS_KEY)
    }
    private val binding by viewBinding(FragmentWebViewBinding::bind)

    private lateinit var stateProvider: LifecycleHolder<WebViewState>
    override lateinit var actionProcessor: ActionProcessor<WebViewAction>
    private lateinit var effectsPublisher: EffectsPublisher

    lateinit var navController: NavController
    private lateinit var webClient: WebViewClientImpl
    lateinit var webChromeClient: WebChromeClientImpl

    var fileCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Removing the back callback on pause and adding it on resume keeps exactly one registration,
     * active only while this screen is resumed.
     */
    override fun onPause() {
        super.onPause()
        onBackPressedCallback.remove()
    }

    override fun onResume() {
        super.onResume()
        requireActivity().onBackPressedDispatcher.addCallback(onBackPressedCallback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws ClassCastException unless the activity supplies a WebViewComponentImpl.
        val component = dependencies as WebViewComponentImpl
        stateProvider = component.createViewModel()
        actionProcessor = component.createViewModel()
        effectsPublisher = component.createViewModel()
        navController = component.navController

        // The web clients are assembled from the component's own dependencies
        val webActionProcessor = component.createViewModel()
        val webViewDependencies = component.dependencies as WebViewDependencies
        val deepLinkUrlParser = (webViewDependencies.deepLinkComponent as DeepLinkComponentImpl)
            .deepLinkUrlParserProvider.get()
        // Fails fast here, before the web view client is built around a missing parser.
        Preconditions.checkNotNull(deepLinkUrlParser)
        val certificateLoader = (webViewDependencies.configComponent as ConfigComponentImpl).certificateLoader
        Preconditions.checkNotNull(certificateLoader)
        val delegate = AppCertificateVerifier(certificateLoader)
        webClient = WebViewClientImpl(
            component.arguments.redirectUrls,
            webActionProcessor,
            deepLinkUrlParser,
            delegate
        )
        // The chrome client gets its own action processor, separate from the one given to the web
        // view client.
        val chromeActionProcessor = component.createViewModel()
        webChromeClient = WebChromeClientImpl(
            component.fragment.context,
            chromeActionProcessor
        )

        with(binding) {
            navigationBar.setActionProcessor(
                CarouselActionHandler(
                    actionProcessor,
                    { WebViewAction.OnBackClicked }
                )
            )

            webView.apply {
                // Loaded pages can run JavaScript and use DOM storage.
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                webViewClient = webClient
                // The qualified reference is needed: inside apply, a bare webChromeClient names
                // the WebView's own property and would assign it to itself.
                webChromeClient = this@WebViewFragment.webChromeClient
            }

            braveLinView.apply {
                setActionProcessor(
                    CarouselActionHandler(
                        actionProcessor = actionProcessor,
                        mapper = { WebViewAction.OnRetryClicked }
                    )
                )
            }
        }

        // The app bar takes the top inset and the web view the bottom inset.
        binding.appBarWebView.bind { insets -> insets.top }

        binding.webView.bind { insets -> insets.bottom }

        stateProvider.lifecycle.observe(viewLifecycleOwner) {
            when (it) {
                WebViewState.Loading -> showLoading()
                is WebViewState.Status -> if (it.webViewResult is WebViewResultScreen.Close) {
                    navController.onBackPressed()
                }
            }
        }

        effectsPublisher.effects.observe(viewLifecycleOwner) { effect ->
            effect.uriValue?.let { uri ->
                try {
                    // An effect with a URI is opened in an external app; if none can handle it,
                    // the exception is swallowed so the screen does not crash.
                    requireActivity().startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
                } catch (e: ActivityNotFoundException) {
                    // No installed app can open the link
                }
            }
        }
    }

    private fun showLoading() {
        with(binding) {
            overlayView.isVisible = true
            progressBar.isVisible = true
            braveLinView.isVisible = false
        }
    }

    /**
     * Registered in a property initializer so it exists before the fragment is created, as
     * registerForActivityResult requires.
     */
    private val activityResultLauncher =
        registerForActivityResult(StartForResultContract()) { result ->
            fileCallback?.let { uploadCall ->
                uploadCall.onReceiveValue(FileChooserParams.parseResult(result.resultCode, result.data))
            }.apply {
                // Clearing the callback after it is used means a pending chooser request gets at
                // most one answer.
                fileCallback = null
            }
        }

    /**
     * Enabled from the start, so while registered every back press goes to the chrome client.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            webChromeClient.onBackPressed(requireActivity())
        }
    }

    companion object {
        private const val ARGUMENTS_KEY = "ru.av.feature.webview.screens.webview.view.ARGUMENTS"
    }
}
