/*
 * Hosts the order history list as a ViewPager2 of tabs with a tab bar, and tints its root view
 * with a theme colour. In onViewCreated it builds its component and takes a state holder and an
 * event handler from it. It then sets the page adapter and binds the tab bar. After that, every
 * page selection calls navigate(), which hands off to the screen navigator created for the history
 * screen. The page-change callback is registered in onViewCreated and again on each onResume, and
 * is removed in onPause, so it is detached while the fragment is paused.
 */
package ru.av.feature.orderhistory.screens.list.host.view

import analytics.params2.ScreenName
import android.os.Bundle
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import ru.av.core.viewbindingpropertydelegate.viewBinding
import app.events2.CarouselActionHandler
import app.events2.EventHandler
import app.navigation.BottomSheetFragment
import app.navigation.ScreenNavigator
import orderlist.OrderListHostActions
import orderlist.OrderListHostComponent
import orderlist.OrderListViewModelProvider
import pager.OrderListPageAdapter
import pager.OrderListTab
import ru.av.core.presentation.base.BaseFragment
import ru.av.vkusomania.databinding.FragmentOrderListHostBinding
import ru.av.vkusomania.R
import search.SearchScreen
import app.store3.LifecycleHolder
import app.theme.state.ThemeColorState
import ru.av.core.viewbindingpropertydelegate.getValue

class OrderListHostFragment :
    BaseFragment(
        layoutId = R.layout.fragment_order_list_host,
        topViewId = R.id.appBarOrderList
    ),
    SearchScreen,
    OrderListHostActions,
    BottomSheetFragment {

    private val screenNavigator = ScreenNavigator(
        screenName = ScreenName.HISTORY
    )

    /**
     * Built on first access in onViewCreated; being lazy, one component is kept for the fragment
     * instance and reused if the view is recreated.
     */
    private val componentLazy = lazy { OrderListHostComponent.create(this) }

    private val binding by viewBinding(FragmentOrderListHostBinding::bind)

    /**
     * A single shared instance, so the same object can be unregistered and re-registered across
     * lifecycle calls; each page selection, whatever its position, triggers navigate().
     */
    private val pageChangeCallback: ViewPager2.OnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(pos: Int) {
            navigate()
        }
    }

    /**
     * Assigned in onViewCreated; reading any of these earlier, for example through
     * provideActionProcessor(), throws UninitializedPropertyAccessException.
     */
    private lateinit var stateProvider: LifecycleHolder<ThemeColorState>
    private lateinit var actionProcessor: EventHandler
    private lateinit var pageAdapter: OrderListPageAdapter

    override fun provideActionProcessor(): EventHandler = actionProcessor

    override fun navigate() = screenNavigator.navigate()

    override fun onPause() {
        binding.viewPagerOrderList.unregisterOnPageChangeCallback(pageChangeCallback)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Removing first keeps a single registration: onViewCreated has already registered the
        // callback before the first onResume, and adding it twice would make each page selection
        // call navigate() twice.
        binding.viewPagerOrderList.unregisterOnPageChangeCallback(pageChangeCallback)
        binding.viewPagerOrderList.registerOnPageChangeCallback(pageChangeCallback)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        (componentLazy.value as OrderListViewModelProvider).let { deps ->
            stateProvider = deps.createViewModel()
            // The same createViewModel() call fills both properties, so its result must fit each
            // declared type; the cast above throws ClassCastException if the component is not an
            // OrderListViewModelProvider.
            actionProcessor = deps.createViewModel()
            pageAdapter = OrderListPageAdapter(deps.fragment)
        }

        binding.run {
            val viewPager = viewPagerOrderList
            // Keeps up to 2 pages on each side of the current one alive, so neighbouring tabs are
            // not recreated on every swipe.
            viewPager.offscreenPageLimit = OFF_SCREEN_PAGE_LIMIT
            viewPager.adapter = pageAdapter
            viewPager.registerOnPageChangeCallback(pageChangeCallback)

            bindTabBar(binding)
            // Events from ordersList go to this fragment's action processor, and the lambda
            // returns each value unchanged.
            ordersList.actionProcessor = CarouselActionHandler(provideActionProcessor()) { it }
        }

        // Observed with viewLifecycleOwner, so the observer is dropped when the view is destroyed;
        // each new state repaints the root with its themeColor.
        stateProvider
            .getLifecycle()
            .observe(viewLifecycleOwner) { state -> binding.orderRootFragment.setBackgroundColor(state.themeColor) }
    }

    /**
     * Titles follow the order of OrderListTab.tabs, so label i matches page i only while the page
     * adapter uses the same order; the bar starts on position 0.
     */
    private fun bindTabBar(binding: FragmentOrderListHostBinding) {
        val titles = mutableListOf<String>()
        for (tab in OrderListTab.tabs) {
            titles.add(requireContext().getString(tab.titleRes))
        }
        binding.tabBarOrderList.bindViewPager(
            viewPager = binding.viewPagerOrderList,
            labels = titles,
            defaultPosition = 0
        )
    }

    companion object {
        private const val OFF_SCREEN_PAGE_LIMIT = 2
    }
}
