/*
 * Hosts a web page inside a fragment. The dependency component is built lazily from the screen
 * arguments. Its view model serves as the state source, the action processor, the effect publisher
 * and the backend of both web clients. State and effects are observed for the view's lifetime.
 * Back presses are turned into actions only while the fragment is resumed. File-chooser results
 * come back through an activity-result launcher and are passed once to the pending callback.
 */
package ru.av.feature.webview.screens.webview.view

import app.events2.EventHandler
import app.events2.CarouselActionHandler
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient.FileChooserParams
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.view.isVisible
import app.navigation2.requireNavigationControllerAny
import app.webview.WebViewScreenArguments
import app.webview.state.WebViewStateObserver
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.presentation.base.BaseFragment
import ru.av.vkusomania.R
import ru.av.vkusomania.databinding.FragmentWebViewBinding
import screen.SearchScreen
import app.store3.LifecycleHolder
import webform.BaseQuestViewHolder
import webform.ResultEmptyObject
import webform.WebFormState
import webform.WebFormViewModel
import webview2.ActionWebChromeClient as WebChromeClientImpl
import webview2.ActionWebViewClient as WebViewClientImpl
import app.webview.di.WebViewComponent

class WebViewFragment :
    BaseFragment(R.layout.fragment_web_view),
    SearchScreen {

    private val dependencies by lazy {
        // The !! throws NullPointerException when the arguments lack the parcelable under
        // ARGUMENTS_KEY.
        WebViewComponent.create(this, requireArguments().getParcelable<WebViewScreenArguments>(ARGUMENTS_KEY)!!)
    }
    private val binding by viewBinding(FragmentWebViewBinding::bind)

    private lateinit var stateProvider: LifecycleHolder<WebFormState>
    override lateinit var actionProcessor: EventHandler
    private lateinit var effectsPublisher: WebFormViewModel

    private lateinit var webClient: WebViewClientImpl
    private lateinit var webChromeClient: WebChromeClientImpl

    /**
     * Holds the pending file-chooser callback. It is cleared after one result.
     */
    var fileCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Removing the callback here and adding it again in onResume means back presses reach the view
     * model only while this screen is resumed.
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
        // Reading dependencies here builds the component on first access, so requireArguments must
        // already succeed at this point.
        val component = dependencies
        stateProvider = component.viewModel
        actionProcessor = component.viewModel
        effectsPublisher = component.viewModel

        // The web clients are assembled from the component's own dependencies
        val webActionProcessor = component.viewModel
        // The web client gets the argument's redirect URLs and the view model to report page
        // events to.
        webClient = WebViewClientImpl(
            component.arguments.redirectUrls,
            webActionProcessor,
        )
        val chromeActionProcessor = component.viewModel
        webChromeClient = WebChromeClientImpl(
            component.fragment.context,
            chromeActionProcessor
        )

        with(binding) {
            navigationBar.actionProcessor = CarouselActionHandler(
                actionProcessor,
                { ResultEmptyObject }
            )

            webView.apply {
                // Both JavaScript and DOM storage must be on for pages that need them.
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                webViewClient = webClient
                webChromeClient = this@WebViewFragment.webChromeClient
            }

            braveLinView.apply {
                this.actionProcessor = CarouselActionHandler(
                    actionProcessor = this@WebViewFragment.actionProcessor,
                    actionMapper = { BaseQuestViewHolder }
                )
            }
        }

        // The state draws the page (0), the effects answer the page's and the user's actions.
        stateProvider.lifecycle.observe(viewLifecycleOwner, WebViewStateObserver(this, 0))

        val effectObserver = WebViewStateObserver(this, 1)
        // The effect observer is invoked for each value emitted by the view model's component, for
        // as long as the view lives.
        effectsPublisher.getComponent().observe(viewLifecycleOwner) { effectObserver.onChanged(it) }
    }

    fun requireBinding(): FragmentWebViewBinding = binding

    /** The router that opens and closes this screen. */
    fun findRouter() = requireNavigationControllerAny()

    /**
     * Shows the overlay and progress bar and hides the braveLinView while loading.
     */
    fun showLoading() {
        with(binding) {
            overlayView.isVisible = true
            progressBar.isVisible = true
            braveLinView.isVisible = false
        }
    }

    /**
     * registerForActivityResult must be called before the fragment is created, and a property
     * initializer meets that requirement.
     */
    val activityResultLauncher =
        registerForActivityResult(StartActivityForResult()) { result ->
            fileCallback?.let { uploadCall ->
                uploadCall.onReceiveValue(FileChooserParams.parseResult(result.resultCode, result.data))
            }.apply {
                // The apply block runs whether or not a callback was pending, so the field is
                // always reset after a result.
                fileCallback = null
            }
        }

    /**
     * The callback is created enabled, so while it is registered the default back behaviour is
     * replaced.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // A back press is sent to the view model as ResultEmptyObject, so the view model
            // decides what back does.
            actionProcessor.handle(ResultEmptyObject)
        }
    }

    companion object {
        private const val ARGUMENTS_KEY = "ru.av.feature.webview.screens.webview.view.ARGUMENTS"
    }
}
