/*
 * Shows a two-page pager under a tab bar whose colours, titles and starting tab all come from the
 * screen arguments. Swiping is turned off, so pages change only through the tabs. The title of the
 * first selected tab, and of each newly selected tab after it, is passed to logEvent. A
 * scroll-direction stream from the roulette dependencies fades the tab bar in or out. It is
 * subscribed in onViewCreated and disposed in onDestroyView.
 */
package ru.av.roulette.screens.game.view

import analytics.ImageLoader2.Companion.logEvent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import app.roulette6.TabBarVisibilityRunnable
import com.google.android.material.tabs.TabLayout
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue
import io.reactivex.rxjava3.disposables.Disposable
import rewards.model.RewardWrapper
import roulettedeps.RouletteDependenciesImpl
import roulettedeps.rouletteDependencies
import scroll.ScrollDirection
import ui.ErrorLoggerFunction
import ru.av.core.presentation.base.BaseFragment
import ru.av.vkusomania.R
import ru.av.vkusomania.databinding.FragmentRouletteGameHostBinding
import app.model2.RouletteGameHostScreenArguments
import tabbar.TabBarHost

class RouletteGameHostFragment : BaseFragment(R.layout.fragment_roulette_game_host), TabBarHost {

    /**
     * Holds the scroll subscription while a view exists and is null otherwise.
     */
    private var disposable: Disposable? = null
    /**
     * requireArguments() and the !! throw if the bundle or this key is missing.
     */
    private val screenArgs by lazy(LazyThreadSafetyMode.NONE) {
        // RouletteGameScreen always puts them.
        requireArguments().getParcelable<RouletteGameHostScreenArguments>(ARGUMENTS)!!
    }
    internal val binding: FragmentRouletteGameHostBinding by viewBinding(
        FragmentRouletteGameHostBinding::bind,
        ViewBindingDelegates.emptyCallback,
    )

    override fun onDestroyView() {
        // Disposing before super.onDestroyView stops onScrolled from reaching the binding of a
        // view that is being torn down.
        disposable?.dispose()
        disposable = null

        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.viewPagerRouletteGameHost.apply {
            adapter = RouletteGamePagerAdapter(
                fragment = this@RouletteGameHostFragment,
                args = screenArgs,
            )
            // With only two pages, a limit of 1 keeps both pages created while either one is
            // shown.
            offscreenPageLimit = 1
            isUserInputEnabled = false
        }

        binding.tabBarRouletteGameHost.apply {
            setBackgroundColor(screenArgs.backgroundColor)
            tabCustomViewTextColorsOverride = ColorStateList.valueOf(screenArgs.tabTitleTextColor)
            // The labels follow the adapter's page order: game first, then info. defaultPosition
            // picks the tab that starts out selected.
            bindViewPager(
                binding.viewPagerRouletteGameHost,
                labels = listOf(
                    screenArgs.gameFragmentTitle,
                    screenArgs.infoFragmentTitle,
                ),
                defaultPosition = screenArgs.selectedTab
            )

            // The listener is added after bindViewPager, so it never hears about the starting
            // selection. That selection is logged here instead. If getTabAt returns null, the
            // logged text is the string "null".
            getTabAt(selectedTabPosition)?.text.toString().apply {
                logEvent(RewardWrapper(this, 14, 0))
            }

            // The merged TabSelectionHandler's roulette kind, moved into onTabSelected.
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                // Only real changes of tab reach onTabSelected. Reselecting the current tab does
                // nothing.
                override fun onTabSelected(tab: TabLayout.Tab?) = this@RouletteGameHostFragment.onTabSelected(tab?.text)
                override fun onTabUnselected(tab: TabLayout.Tab?) = Unit
                override fun onTabReselected(tab: TabLayout.Tab?) = Unit
            })
        }

        // Drops any earlier subscription in case onViewCreated runs again before onDestroyView.
        disposable?.dispose()

        // Stored so onDestroyView can dispose it. Errors go to ErrorLogger rather than to RxJava's
        // global error handler.
        // The info page's scrolling (the roulette screens' shared stream) shows and hides the tab bar.
        disposable = (rouletteDependencies as RouletteDependenciesImpl).builderProvider.get()
            .observable()
            .subscribe(
                ::onScrolled,
                { ErrorLoggerFunction()(it) },
            )
    }

    /** The selected tab's title is reported (the merged TabSelectionHandler's roulette kind, moved here). */
    fun onTabSelected(text: CharSequence?) {
        // A null title is logged as the text "null".
        logEvent(RewardWrapper(text.toString(), 14, 0))
    }

    /** The merged ResultDispatcher's kind 28, moved here: scrolling up shows the tab bar, down hides it. */
    fun onScrolled(direction: ScrollDirection) {
        // the first state shows the tab bar, the second hides it
        when (direction.ordinal) {
            // withStartAction runs its runnable before the fade to full opacity begins.
            0 -> {
                binding.tabBarRouletteGameHost.animate().alpha(1.0f)
                    .withStartAction(TabBarVisibilityRunnable(binding, true)).start()
            }
            // withEndAction runs its runnable only after the fade to transparent ends. Any other
            // ordinal falls through to the exception below.
            1 -> {
                binding.tabBarRouletteGameHost.animate().alpha(0.0f)
                    .withEndAction(TabBarVisibilityRunnable(binding, false)).start()
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    companion object {
        private const val ARGUMENTS =
            "ru.av.roulette.screens.game.view.RouletteGameHostFragment.ARGUMENTS"
    }
}
