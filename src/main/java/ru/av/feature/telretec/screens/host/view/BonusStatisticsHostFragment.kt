/*
 * Hosts the bonus statistics pages in a tabbed view pager shown as a bottom sheet. onViewCreated
 * takes the pager adapter, theme repository and navigator from the feature component. It builds
 * the view model through ViewModelFactory in the store of the component's fragment, then observes
 * the effects and state with BonusStatisticsHostObserver. Tab titles come from BonusStatisticsPage
 * in declaration order. Toolbar actions are routed to handleBaseNavigation, where only back
 * navigates. selectTab moves the pager to the page an effect names.
 */
package ru.av.feature.telretec.screens.host.view

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import analytics.params2.ScreenName
import androidx.lifecycle.ViewModelProvider
import app.bonus.SelectTab
import app.bonus3.BonusStatisticsHostScreenArguments
import app.events2.EventHandler
import app.navigation5.ActionBase
import app.navigation5.ActionDefault as ActionBack
import app.navigation5.ActionFirst as ActionCancel
import app.settings3.Marker
import telretec.BonusStatisticsPage
import helpers.NavigationHelper
import initializers.ComponentInitializer
import keyboard.hideKeyboard
import hostcomponent.BonusStatisticsHostComponentImpl
import app.viewmodel.ViewModelFactory
import dorlerel.BonusStatisticsHostObserver
import hostpager.BonusStatisticsHostFragmentAdapter
import app.bonus.BonusStatisticsHostViewModel
import ru.av.core.presentation.base.BaseFragment
import ru.av.vkusomania.databinding.FragmentBonusStatisticsHostBinding
import ru.av.vkusomania.R
import app.navigation.BottomSheetFragment
import app.navigation.ScreenNavigator as Screen
import theme.GetUserThemeUseCase
import checks.NullChecks.checkComponentValue
import checks.NullChecks.checkProvided as checkProvidedValue
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue

class BonusStatisticsHostFragment :
    BaseFragment(
        R.layout.fragment_bonus_statistics_host,
        R.id.hostContainerTelreTec
    ),
    BottomSheetFragment {

    /**
     * The three lateinit fields are first assigned in onViewCreated. Reading any of them earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var bonusStatisticsHostFragmentAdapter: BonusStatisticsHostFragmentAdapter

    lateinit var viewModel: BonusStatisticsHostViewModel

    lateinit var navigator: Marker

    val screen = Screen(ScreenName.BONUS_STATS)

    val component by lazy(ComponentInitializer(this, 8))

    /**
     * Binds the existing root view, so it can only be read while the fragment has a view;
     * requireView throws otherwise.
     */
    val binding: FragmentBonusStatisticsHostBinding by viewBinding({ fragment: BonusStatisticsHostFragment ->
        FragmentBonusStatisticsHostBinding.bind(fragment.requireView())
    }, ViewBindingDelegates.emptyCallback)

    /**
     * Read from the arguments bundle on first access and then cached. NONE skips synchronization,
     * so it must only be accessed from one thread.
     */
    val screenArguments by lazy(LazyThreadSafetyMode.NONE) {
        readArguments(this, BONUS_STATISTICS_HOST_SCREEN_ARGUMENT)
    }

    override fun trackScreen() {
        screen.navigate()
    }

    /**
     * Runs on every view creation, so the adapter, fields and observers are set up again each
     * time. Only the view model is reused from its store.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Resolve the screen's dependencies from its feature component
        val hostComponent = component as BonusStatisticsHostComponentImpl
        // hostComponent.fragment supplies both the pager adapter and, further down, the
        // ViewModelStore. The view model therefore lives as long as that fragment's store.
        bonusStatisticsHostFragmentAdapter = BonusStatisticsHostFragmentAdapter(hostComponent.fragment)
        val userThemeRepository = hostComponent.userThemeRepository()
        checkComponentValue(userThemeRepository)
        val getUserThemeUseCase = GetUserThemeUseCase(userThemeRepository)
        val fragment = hostComponent.fragment
        val factory = ViewModelFactory(
            fragment,
            hostComponent.screenArguments,
            getUserThemeUseCase,
            0
        )
        val viewModelStore = fragment.viewModelStore
        // ViewModelProvider returns the instance already in the store when there is one. The
        // factory only runs on first creation, not again after the view is recreated.
        val viewModel = ViewModelProvider(viewModelStore, factory)[BonusStatisticsHostViewModel::class.java]
        checkProvidedValue(viewModel)
        this.viewModel = viewModel
        navigator = hostComponent.navigator

        // Effects use a method reference and state uses the observer object. Both are bound to
        // viewLifecycleOwner, so they are removed when the view is destroyed and added again on
        // the next onViewCreated.
        viewModel.getEffects().observe(viewLifecycleOwner, BonusStatisticsHostObserver(this, 1)::onChanged)
        this.viewModel.state.observe(viewLifecycleOwner, BonusStatisticsHostObserver(this, 0))

        with(binding) {
            viewPagerTelreTecHost.adapter = bonusStatisticsHostFragmentAdapter
            // Keeps one page on each side of the current page created.
            viewPagerTelreTecHost.offscreenPageLimit = 1

            // Titles follow the declaration order of BonusStatisticsPage. They line up with the
            // pager's pages only if the adapter uses that same order.
            val tabs = BonusStatisticsPage.values().map { getString(it.titleRes()) }
            tabBarTelreTecHost.bindViewPager(viewPagerTelreTecHost, tabs, 0)
            // The cast makes any event that is not an ActionBase throw ClassCastException here.
            contentContainer.actionProcessor = EventHandler { handleBaseNavigation(it as ActionBase) }
        }
    }

    // Toolbar navigation (the merged ActionForwarder's kind 1): only the back action navigates,
    // cancel does nothing
    fun handleBaseNavigation(event: ActionBase) {
        // Cancel and any other action are ignored. Back hides the keyboard first, then navigates
        // back through the navigator.
        when (event) {
            ActionCancel -> Unit
            ActionBack -> {
                hideKeyboard(this, null)
                NavigationHelper.navigateBack(navigator)
            }
            else -> Unit
        }
    }

    /** Shows the page the effect names (the merged TaskRunnable's kind 22). */
    fun selectTab(effect: SelectTab) {
        // tabNumber is used directly as the pager index; for example, 0 is the first
        // BonusStatisticsPage. The one-argument setCurrentItem scrolls smoothly to that page.
        binding.viewPagerTelreTecHost.setCurrentItem(effect.tabNumber)
    }

    /**
     * readArguments throws NullPointerException when the bundle or the key is absent. It throws
     * ClassCastException when the stored value is of another type.
     */
    companion object {
        /**
         * The arguments bundle must hold BonusStatisticsHostScreenArguments under this key before
         * screenArguments is first read.
         */
        const val BONUS_STATISTICS_HOST_SCREEN_ARGUMENT =
            "ru.av.feature.telretec.screens.host.view.BONUS_STATISTICS_HOST_SCREEN_ARGUMENT"

        /** The merged FragmentArgumentProvider's kind 9: the host's arguments stored under [key]. */
        fun readArguments(fragment: Fragment, key: String): BonusStatisticsHostScreenArguments =
            (fragment.arguments?.get(key)
                ?: throw NullPointerException("null cannot be cast to non-null type ru.av.navigation.provider.telretec.TelreTecHostScreenArguments")) as BonusStatisticsHostScreenArguments
    }
}
