/*
 * Builds the bottom navigation bar from the ContextColors entries, gives animated tabs a custom
 * view, and sends bar actions and navigation-complete events to the injected MainViewModel.
 * Injection in onViewCreated must run before the bar is set up, since the action processor and
 * badge observer use viewModel. The view model's badgeState then drives the unpaid-orders count on
 * the HISTORY_ITEM tab. getNextStep and getOrder hand the chain over to the injected
 * NavigationController and the main fragment container.
 */
package ru.av.feature.main.screens.main.view

import actions.MappingActionProcessor
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import app.navigation2.ChainActionVariant
import javax.inject.Inject
import mainactions.BottomBarActionMapper
import maindi.MainScreenComponent
import app.mainscreen.MainViewModel
import maintabs.ContextColors
import app.settings3.Marker
import app.settings3.RouterViewHost
import app.mainscreen.NavigationComplete
import navigation.NavigationController
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.vkusomania.databinding.FragmentMainBinding
import ru.av.vkusomania.databinding.ViewAnimatedNavigationTabBinding
import ru.av.vkusomania.R
import tabbar.BadgeViewHolder

/**
 * Fragment that provides bottom navigation for other fragments
 */
class MainFragment :
    BaseFragment(R.layout.fragment_main),
    ChainActionVariant,
    Marker,
    RouterViewHost {

    /**
     * Lazy, so the component is created once per fragment instance and reused when the view is
     * recreated.
     */
    private val viewModelLazy = lazy { MainScreenComponent.create(this) }

    private val binding by viewBinding(FragmentMainBinding::bind)

    @Inject
    internal lateinit var viewModel: MainViewModel

    @Inject
    lateinit var navController: NavigationController

    /**
     * Only valid after onViewCreated has injected navController; calling it earlier throws on the
     * lateinit field.
     */
    override fun getNextStep(): Marker = navController

    override fun getOrder(): Int = R.id.fragmentContainerViewMain


    override fun onResume() {
        super.onResume()
        // Shows the system bars again on every resume.
        WindowCompat.getInsetsController(requireActivity().window, requireActivity().window.decorView)
            .show(WindowInsetsCompat.Type.systemBars())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fills viewModel and navController; every use of them below depends on this running
        // first.
        viewModelLazy.value.inject(this)
        with(binding) {
            // Removes any insets listener on the bar itself, so only the root listener below sets
            // its bottom padding.
            ViewCompat.setOnApplyWindowInsetsListener(historyRecycler, null)
            // Returns the insets unconsumed so other views in the hierarchy still receive them.
            ViewCompat.setOnApplyWindowInsetsListener(root) { _, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                historyRecycler.updatePadding(bottom = systemBars.bottom)
                insets
            }

            // Actions from the bar are translated by BottomBarActionMapper before they reach the
            // view model.
            historyRecycler.actionProcessor = MappingActionProcessor(viewModel, BottomBarActionMapper)

            // The set keeps enum declaration order, which both loops below rely on so that a tab's
            // index matches its menu item's position.
            val tabs = ContextColors
                .values()
                .toSet()

            // Clears items inflated from the layout so only ContextColors tabs remain. A tab with
            // an animation gets a null title, and its custom view shows the title instead.
            historyRecycler.menu.clear()
            for (tab in tabs) {
                historyRecycler.menu
                    .add(
                        0,
                        tab.id,
                        0,
                        if (tab.animationRes == null) historyRecycler.context.getString(tab.titleRes) else null
                    )
                    .setIcon(tab.iconRes)
            }

            // Tabs with an animation get a custom animated view inside their menu item
            val tabAnimator = historyRecycler.animatedTabsBadgesStore
            val context = historyRecycler.context
            tabs.forEachIndexed { index, tab ->
                val animationRes = tab.animationRes ?: return@forEachIndexed
                // The first child is taken as the menu view; child index equals tab index because
                // items were added in the same order.
                val menuView = historyRecycler.getChildAt(0) as BottomNavigationMenuView
                val itemView = menuView.getChildAt(index)
                val tabBinding = ViewAnimatedNavigationTabBinding.inflate(
                    LayoutInflater.from(context),
                    historyRecycler,
                    false
                )
                val selectedIconRes = tab.selectedIconRes
                val iconRes = tab.iconRes
                // The starting icon is the selected or plain one, depending on the tab's
                // isSelected value.
                val isSelected = tab.isSelected
                tabBinding.imageViewIcon.setImageDrawable(
                    ContextCompat.getDrawable(context, if (isSelected) selectedIconRes else iconRes)
                )
                // The static icon starts visible and the animation hidden.
                tabBinding.imageViewIcon.isVisible = true
                tabBinding.animationViewIcon.isVisible = false
                tabBinding.animationViewIcon.setAnimation(animationRes)
                tabBinding.textTitle.text = context.getString(tab.titleRes)
                val itemId = tab.id
                val tabViews = with(tabBinding) {
                    BadgeViewHolder(imageViewIcon, animationViewIcon, animationViewLoading, textTitle, tagViewCounter, numberText, viewIndicatorBadge)
                }
                // Tints the icon, both animations and the title by the selected state.
                tabAnimator.updateBadgeView(tabViews, context, isSelected, itemId)
                (itemView as BottomNavigationItemView).addView(tabBinding.root)
                // Keyed by item id so later badge and selection updates can find this tab's views
                // and both icon resources.
                tabAnimator.badgeViewsById.put(itemId, tabViews)
                tabAnimator.iconResources.put(itemId, iconRes to selectedIconRes)
            }

            // The More item gets a badge with the alert_error background colour.
            val moreBadge = historyRecycler.getOrCreateBadge(R.id.menuItemMore)
            moreBadge.backgroundColor = ContextCompat.getColor(requireContext(), R.color.alert_error)
        }

        viewModel
            .badgeState
            .observe(viewLifecycleOwner) {
                // A null unpaidOrders is passed as a count of 0.
                binding.historyRecycler.updateBadge(
                    id = ContextColors.HISTORY_ITEM.id,
                    count = it.unpaidOrders ?: 0
                )
            }
    }

    override fun onNavigationComplete(screenTag: String) {
        // The screen tag is wrapped as a NavigationComplete action and handled like any other
        // view-model action.
        viewModel.handleAction(NavigationComplete(screenTag))
    }
}
