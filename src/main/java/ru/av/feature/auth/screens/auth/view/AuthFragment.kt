/*
 * Hosts the sign-in flow's container screen: after view creation it sets insets and corner radius
 * on the views, then pulls the navigation controller, action processor and error delegate out of
 * AuthScreenComponent, which is created lazily on first access. getNextStep and getOrder expose
 * that controller and the container id. Both lateinit fields are assigned only in onViewCreated,
 * so getNextStep called earlier throws UninitializedPropertyAccessException.
 */
package ru.av.feature.auth.screens.auth.view

import actionowner.ActionProcessorOwner
import app.events2.ActionProcessor
import actions.MappedActionProcessor
import android.os.Bundle
import android.view.View
import ru.av.vkusomania.databinding.FragmentAuthBinding
import authscreencomponent.AuthScreenComponent
import authscreencomponent.AuthScreenComponentImpl
import authscreenstyle.AuthScreenStyle
import componentholder.ComponentHolder
import errorhandling.ErrorHandlerDelegates
import errors.ErrorHandlerDelegate
import errors.RetryProcessable
import injection.DependencyChecks
import navigation.AppNavController
import navigationowner.NavControllerOwner
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.vkusomania.R
import insets.applyInsetter
import uiextensions.applyScreenStyle
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue
import androidx.core.view.ViewCompat
import app.util.view.ViewUtils2

class AuthFragment :
    BaseFragment(R.layout.fragment_auth),
    ActionProcessorOwner,
    NavControllerOwner,
    ComponentHolder {

    override lateinit var actionProcessor: ActionProcessor

    lateinit var navController: AppNavController

    override fun getNextStep(): AppNavController = navController

    /**
     * Returns the id of the child container view, not a numeric position.
     */
    override fun getOrder(): Int = R.id.fragmentContainerViewAuth

    override val component: AuthScreenComponent by lazy {
        AuthScreenComponent.create(this)
    }

    /**
     * Binding goes through requireView, so reading it before the view exists or after it is
     * destroyed throws IllegalStateException.
     */
    private val binding by viewBinding(
        { fragment: AuthFragment -> FragmentAuthBinding.bind(fragment.requireView()) },
        ViewBindingDelegates.emptyCallback,
    )

    lateinit var errorHandlerDelegate: ErrorHandlerDelegate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The root listener hands insets back unchanged, while the status bar padding and
        // navigation bar margin are applied to the two child views below.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets -> insets }
        binding.navigationBarView.applyInsetter { type(statusBars = true) { padding() } }
        binding.fragmentContainerViewAuth.applyInsetter { type(navigationBars = true) { margin() } }
        // Rounds the container's corners with the 24 corner radius dimension.
        ViewUtils2.applyCornerRadius(binding.fragmentContainerViewAuth, R.dimen.corner_radius_24)

        val authScreenComponent = component as AuthScreenComponentImpl
        // Throws ClassCastException if the provider supplies anything other than an
        // AppNavController.
        navController = authScreenComponent.navControllerProvider.get() as AppNavController
        actionProcessor = authScreenComponent.actionProcessor()
        authScreenComponent.actionProcessor()
        val fragmentManager = authScreenComponent.fragment.childFragmentManager
        DependencyChecks.checkFromProvides(fragmentManager)
        val retryProcessable = authScreenComponent.retryProcessableProvider.get() as RetryProcessable
        // Errors are shown through the child fragment manager and retried via the RetryProcessable
        // from the component.
        errorHandlerDelegate = ErrorHandlerDelegates.registerErrorProcessorDelegate(
            authScreenComponent.errorDependencies,
            fragmentManager,
            retryProcessable,
        )

        // The identity mapping forwards every navigation bar action unchanged to the screen's
        // action processor.
        binding.navigationBarView.actionProcessor = MappedActionProcessor(actionProcessor) { it }

        applyScreenStyle(AuthScreenStyle)

        // Error binding is tied to viewLifecycleOwner, so it stops when the view is destroyed
        // rather than the fragment.
        errorHandlerDelegate.bindErrors(viewLifecycleOwner)
    }

    companion object
}
