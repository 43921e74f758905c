/*
 * Shows the about-app screen: it reads the app version from observed state, offers a feedback
 * email, shows the user agreement and handles a back action. onViewCreated builds the DI component
 * and takes a view model from it twice, once as the state holder and once as the action handler.
 * It also builds a feedback view model by hand from app-level dependencies and wraps it in a
 * delegate, which then handles the feedback and agreement buttons. Clicks on the navigation bar
 * and on the version text go to the action handler as AboutAppAction values.
 */
package ru.av.feature.aboutapp.screens.aboutapp.view

import dagger.internal.Preconditions
import android.os.Bundle
import android.view.View
import aboutapp.AboutAppComponent
import aboutapp.AboutAppComponentImpl
import aboutappdependencies.ParentComponent
import app.events2.CarouselActionHandler
import app.events2.EventHandler
import app.contract.AppComponent
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue
import rx.feedback.FeedbackPresenter as FeedbackUiDelegate
import rx.feedback.FeedbackViewModel
import ru.av.core.presentation.base.BaseFragment
import ru.av.vkusomania.databinding.FragmentAboutAppBinding
import ru.av.feature.aboutapp.screens.aboutapp.presentation.AboutAppAction
import ru.av.vkusomania.R
import screen.SearchScreen
import screenproviders.ScreenProviderHolder
import auth2.SessionProvider
import app.store3.LifecycleHolder
import app.viewutils.setCornerRadius as addRoundedOutline
import about.AboutAppState
import about.Data

class AboutAppFragment : BaseFragment(
    R.layout.fragment_about_app,
    R.id.constraintLayoutContentAboutApp
), SearchScreen {

    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var stateProvider: LifecycleHolder<AboutAppState>

    override lateinit var actionProcessor: EventHandler

    /**
     * The component is built on the first read and kept for the fragment's lifetime, so a
     * recreated view reuses it.
     */
    private val lazyComponent = lazy { AboutAppComponent.create(this) }

    /**
     * Rebuilt on every onViewCreated and bound to the current view lifecycle.
     */
    private lateinit var feedbackUiDelegate: FeedbackUiDelegate

    private val binding: FragmentAboutAppBinding by viewBinding(FragmentAboutAppBinding::bind)

    /**
     * The literal is above Int.MAX_VALUE, so Kotlin types it as Long; toInt keeps the low 32 bits,
     * which gives a negative Int with the same ARGB bits.
     */
    val backgroundColor: Int = 0xFF124F2F.toInt()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast to the Impl class exposes parentComponent, navigator and aboutAppFragment; any
        // other implementation would throw ClassCastException here.
        val aboutAppComponent = lazyComponent.value as AboutAppComponentImpl
        stateProvider = aboutAppComponent.provideViewModel()
        actionProcessor = aboutAppComponent.provideViewModel()

        val parentComponent = aboutAppComponent.parentComponent as ParentComponent
        val application = (parentComponent.appComponentBase as AppComponent).application
        // checkNotNull throws NullPointerException at once rather than passing null into the
        // feedback view model.
        Preconditions.checkNotNull(application)
        val navigator = aboutAppComponent.navigator
        // The parent fragment must implement ScreenProviderHolder, or this cast throws.
        val screenProvider = (parentComponent.fragment as ScreenProviderHolder).get()
        Preconditions.checkNotNull(screenProvider)
        val appConfigProvider = (parentComponent.appComponentBase as AppComponent).appConfigProvider
        Preconditions.checkNotNull(appConfigProvider)
        val authRepository = (parentComponent.appComponentBase as AppComponent).authRepository()
        Preconditions.checkNotNull(authRepository)
        val sessionProvider = SessionProvider(authRepository)
        val feedbackViewModel = FeedbackViewModel(
            application,
            navigator,
            screenProvider,
            appConfigProvider,
            sessionProvider
        )
        // The feedback and agreement buttons call this delegate directly instead of going through
        // actionProcessor.
        feedbackUiDelegate = FeedbackUiDelegate(
            feedbackViewModel,
            aboutAppComponent.aboutAppFragment
        )

        // The lambda gives AboutAppAction.Back, which is passed to actionProcessor.
        binding.navigationBarAboutApp.actionProcessor =
            CarouselActionHandler(actionProcessor) { AboutAppAction.Back }
        binding.buttonAboutAppFeedback.setOnClickListener { openEmailApplication() }
        // A tap on the version text copies the app's info.
        binding.textViewAppVersion.setOnClickListener { actionProcessor.handle(AboutAppAction.Copy) }
        binding.buttonAboutAppShowUserAgreement.setOnClickListener { openUserAgreement() }
        binding.imageViewBackgroundScreenAboutApp.addRoundedOutline(R.dimen.card_corner_radius_20)
        // Binding to viewLifecycleOwner ties the feedback view to this view instance only.
        feedbackUiDelegate.bind(viewLifecycleOwner, binding.feedbackView)
        // Any state other than Data, or a Data with no uiModel, sets the version text to null and
        // so clears it.
        stateProvider.lifecycle.observe(viewLifecycleOwner) { state ->
            binding.textViewAppVersion.text = (state as? Data)?.uiModel?.description
        }
    }

    // region Implementation

    private fun openEmailApplication() {
        feedbackUiDelegate.openEmailApplication()
    }

    private fun openUserAgreement() {
        feedbackUiDelegate.openUserAgreement()
    }

    // endregion

    companion object
}
