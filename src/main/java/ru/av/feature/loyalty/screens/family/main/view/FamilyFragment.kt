package ru.av.feature.loyalty.screens.family.main.view

import ru.av.core.viewbindingpropertydelegate.viewBinding

import android.os.Bundle
import android.view.View
import app.events2.EventHandler
import events.MappedEventHandler
import delivery.timeslots.view.FactoryLambda
import family.FamilyViewModelProvider
import familymappers.FamilyActionMappers
import insets.WindowInsetsListener
import mappers.ActionMappers
import app.navigation2.ChainAction
import app.navigation2.ChainActionWithExit
import observers.FragmentStateObserver
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.vkusomania.databinding.FragmentFamilyBinding
import ru.av.vkusomania.R
import screen.SearchScreen
import app.store3.LifecycleHolder
import viewinsets.ViewInsets
import kotlin.LazyThreadSafetyMode

/**
 * The layout, toolbar id and main action frame id are passed to BaseFragment.
 */
internal class FamilyFragment : BaseFragment(
    R.layout.fragment_family,
    R.id.toolbar,
    R.id.frameMainAction,
), ChainActionWithExit, SearchScreen {

    override lateinit var actionProcessor: EventHandler
    private lateinit var stateProvider: LifecycleHolder<*>
    override lateinit var navController: ChainAction

    /**
     * For this screen, order is the resource id of the family settings fragment container.
     */
    override val order: Int = R.id.fragmentContainerViewFamilySettings

    private val sourceLazy = lazy(LazyThreadSafetyMode.NONE, FactoryLambda(this, 22))
    private val binding by viewBinding(FragmentFamilyBinding::bind,
        ViewBindingDelegates.emptyCallback,
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Dependencies are taken from the screen component
        val component = sourceLazy.value as FamilyViewModelProvider
        actionProcessor = component.viewModel()
        stateProvider = component.viewModel()
        // Both lateinit overrides are assigned here, so reading them before onViewCreated throws.
        navController = component.navControllerProvider.get()
        // Observing through viewLifecycleOwner stops updates once the view is destroyed.
        stateProvider.lifecycle.observe(viewLifecycleOwner, FragmentStateObserver(this, 20))
        with(binding) {
            // Both widgets share one actionProcessor. Each has its own mapper that translates that
            // widget's events.
            familyMembersList.setActionProcessor(
                MappedEventHandler(actionProcessor, ActionMappers.familyMembersMapper)
            )

            // The navigation bar gets its own insets listener.
            ViewInsets.setOnApplyWindowInsetsListener(navigationBar, WindowInsetsListener(9))

            navigationBar.setActionProcessor(
                MappedEventHandler(actionProcessor, FamilyActionMappers.navigationBarMapper)
            )
        }
    }

    companion object
}
