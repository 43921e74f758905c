package ru.av.feature.telretec.screens.host.view

import android.os.Bundle
import android.view.View
import analytics.params2.ScreenName
import appcomponent.AppComponentImpl
import bonusdependencies.TelreTecDependencies
import bonuspages.TelreTecPage
import components.ComponentInitializer
import app.observers2.ActionForwarder
import app.observers2.FragmentArgumentProvider
import hostcomponent.BonusStatisticsHostComponentImpl
import hostcomponent.BonusStatisticsHostViewModelFactory
import dorlerel.TelreTecHostObserver
import hostpager.TelreTecHostFragmentAdapter
import app.bonus.TelreTecHostViewModel
import navigation.ScreenNavigator
import ru.av.core.presentation.base.BaseFragment
import ru.av.vkusomania.databinding.FragmentTelreTecHostBinding
import ru.av.vkusomania.R
import screen.BonusStatisticsHostScreen
import screen.Screen
import usertheme.GetUserThemeUseCase
import utils.checkComponentValue
import utils.checkProvidedValue
import ru.av.core.viewbindingpropertydelegate.viewBinding

/**
 * Host screen for the bonus statistics pages: a view pager with a tab bar, plus a screen view
 * model for state and effects.
 */
class TelreTecHostFragment :
    BaseFragment(
        R.layout.fragment_bonus_statistics_host,
        R.id.hostContainerTelreTec
    ),
    BonusStatisticsHostScreen {

    lateinit var telreTecHostFragmentAdapter: TelreTecHostFragmentAdapter

    lateinit var viewModel: TelreTecHostViewModel

    lateinit var navigator: ScreenNavigator

    val screen = Screen(ScreenName.BONUS_STATS)

    /**
     * Resolved on first access, in onViewCreated, so the component is built only once the view
     * exists.
     */
    val component by lazy(ComponentInitializer(this, 8))

    val binding: FragmentTelreTecHostBinding by viewBinding { fragment: TelreTecHostFragment ->
        FragmentTelreTecHostBinding.bind(fragment.requireView())
    }

    /**
     * NONE adds no locking, so read these arguments only from the main thread.
     */
    val screenArguments by lazy(
        LazyThreadSafetyMode.NONE,
        FragmentArgumentProvider(9, this, BONUS_STATISTICS_HOST_SCREEN_ARGUMENT)
    )

    /**
     * Refreshing means navigating to this screen's own Screen again.
     */
    override fun refresh() {
        screen.navigate()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Resolve the screen's dependencies from its feature component
        val hostComponent = component as BonusStatisticsHostComponentImpl
        telreTecHostFragmentAdapter = TelreTecHostFragmentAdapter(hostComponent.fragment)
        val userThemeRepository =
            ((hostComponent.dependencies as TelreTecDependencies).appComponent as AppComponentImpl)
                .userThemeRepository()
        checkComponentValue(userThemeRepository)
        val getUserThemeUseCase = GetUserThemeUseCase(userThemeRepository)
        val fragment = hostComponent.fragment
        val factory = BonusStatisticsHostViewModelFactory(
            fragment,
            hostComponent.screenArguments,
            getUserThemeUseCase,
            0
        )
        val viewModelStore = fragment.viewModelStore
        // Scoped to the component fragment's ViewModelStore, so a recreated view gets back the
        // same view model while that store lives.
        val viewModel = androidx.appcompat.app.e_2(viewModelStore, factory, 0)
            .m(TelreTecHostViewModel::class.java) as TelreTecHostViewModel
        checkProvidedValue(viewModel)
        this.viewModel = viewModel
        navigator = hostComponent.navigator

        viewModel.effects.observe(viewLifecycleOwner, TelreTecHostObserver(this, 1))
        this.viewModel.state.observe(this, TelreTecHostObserver(this, 0))

        with(binding) {
            viewPagerTelreTecHost.adapter = telreTecHostFragmentAdapter
            // Keeps one page on each side of the current one alive while swiping.
            viewPagerTelreTecHost.offscreenPageLimit = 1

            // Titles follow TelreTecPage declaration order, so reordering the enum reorders
            // the tabs.
            val tabs = TelreTecPage.values().map { getString(it.titleRes()) }
            tabBarTelreTecHost.bindViewPager(viewPagerTelreTecHost, tabs, 0)
            contentContainer.setActionProcessor(ActionForwarder(this@TelreTecHostFragment, 1))
        }
    }

    companion object {
        /**
         * The key carries the full package path so it cannot clash with other screens' argument
         * keys in the same Bundle.
         */
        const val BONUS_STATISTICS_HOST_SCREEN_ARGUMENT =
            "ru.av.feature.telretec.screens.host.view.BONUS_STATISTICS_HOST_SCREEN_ARGUMENT"
    }
}
