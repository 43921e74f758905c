package ru.av.feature.loyalty.screens.family.member.view

import ru.av.core.viewbindingpropertydelegate.viewBinding

import android.os.Bundle
import android.view.View
import app.fenvatix.FragmentArgument
import errormodule.ErrorHandlerModule
import errors.ErrorHandlerDelegate
import app.events2.EventHandler
import delivery.timeslots.view.FactoryLambda
import checks.NullChecks
import memberdi.FamilyMemberInfoFactory
import memberinfo.MemberInfoHolder
import memberinfo.MemberInfoPresenterFactory
import memberinfomodule.FamilyMemberInfoModule
import observers.FragmentStateObserver
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.vkusomania.databinding.FragmentFamilyMemberInfoBinding
import ru.av.vkusomania.R
import screen.SearchScreen
import app.store3.LifecycleHolder
import stores.StoreService
import app.delivery2.FeatureViewModelProvider
import kotlin.LazyThreadSafetyMode

internal class FamilyMemberInfoFragment : BaseFragment(
    R.layout.fragment_family_member_info,
), SearchScreen {

    override lateinit var actionProcessor: EventHandler
    private lateinit var stateProvider: LifecycleHolder<*>
    private lateinit var errorHandlerDelegate: ErrorHandlerDelegate

    /**
     * Reads the screen argument under FAMILY_MEMBER_INFO_SCREEN_ARG on first access. With
     * LazyThreadSafetyMode.NONE there is no locking, so it must be read from one thread.
     */
    val arg = lazy(LazyThreadSafetyMode.NONE, FragmentArgument(5, this, FAMILY_MEMBER_INFO_SCREEN_ARG))

    private val sourceLazy = lazy(LazyThreadSafetyMode.NONE, FactoryLambda(this, 24))

    private val binding by viewBinding(FragmentFamilyMemberInfoBinding::bind,
        ViewBindingDelegates.emptyCallback,
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Dependencies are taken from the screen component
        val component = sourceLazy.value as FamilyMemberInfoFactory
        // Unlike the other family screens, the state provider here is built from a factory
        // assembled below rather than taken from the component.
        actionProcessor = component.actionProcessorProvider.get()
        val fragment = component.fragment
        val navController = component.navController
        val router = component.router
        val screenComponent = component.screenComponent
        val context = screenComponent.context()
        val presenterFactory = MemberInfoPresenterFactory(context, MemberInfoHolder())
        val orderRepository = screenComponent.appComponent.orderRepository()
        // The repository is checked before it is wrapped in StoreService for the view model
        // factory.
        NullChecks.checkFromComponent(orderRepository)
        stateProvider = FeatureViewModelProvider.get(
            fragment,
            FamilyMemberInfoModule.provideViewModelFactory(
                fragment,
                navController,
                router,
                presenterFactory,
                StoreService(orderRepository),
                component.errorHandlerProvider.get(),
            ),
        )
        // The child fragment manager is checked before the error handler delegate is given it.
        val childFragmentManager = component.fragment.childFragmentManager
        NullChecks.checkFromProvides(childFragmentManager)
        errorHandlerDelegate = ErrorHandlerModule.provideErrorHandlerDelegate(
            component.errorPresenter,
            childFragmentManager,
            component.errorHandlerProvider.get(),
        )

        // State and errors are bound to viewLifecycleOwner, so they end with the view.
        stateProvider.lifecycle.observe(viewLifecycleOwner, FragmentStateObserver(this, 21))
        errorHandlerDelegate.bindErrors(viewLifecycleOwner)
        binding.galvoLor.setActionProcessor(actionProcessor)
    }

    internal companion object {
        /**
         * The package prefix keeps this key apart from other keys in the same arguments Bundle.
         */
        internal const val FAMILY_MEMBER_INFO_SCREEN_ARG = "ru.av.feature.loyalty.screens.family.member.view." +
            "FAMILY_MEMBER_INFO_SCREEN_ARG"
    }
}
