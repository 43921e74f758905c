package ru.av.roulette.screens.game.view

import analytics.ImageLoader2.Companion.logEvent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.deeplink.BindingFactory
import appdependencies.AppComponent
import events.GameHostEventConsumer
import ru.av.core.viewbindingpropertydelegate.viewBinding
import functions.Actions
import io.reactivex.rxjava3.disposables.Disposable
import java.util.Locale
import logging.ErrorLogger
import app.pager3.ScreenPagerAdapter
import app.contract.AppComponentProvider
import rewards.model.RewardWrapper
import ru.av.core.presentation.base.BaseFragment
import ru.av.vkusomania.R
import app.model2.RouletteGameHostScreenArguments
import tabbar.TabBarHost
import roulette3.TabSelectionHandler

class RouletteGameHostFragment : BaseFragment(R.layout.fragment_roulette_game_host), TabBarHost {

    private var disposable: Disposable? = null
    private val screenArgs by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getParcelable<RouletteGameHostScreenArguments>(ARGUMENTS)
            ?: RouletteGameHostScreenArguments.default
    }
    private val binding by viewBinding(BindingFactory.rouletteGameHostBinding)

    override fun onDestroyView() {
        // Disposed and nulled before super so the subscription never outlives the view it updates.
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
            adapter = ScreenPagerAdapter(
                fragment = this@RouletteGameHostFragment,
                args = screenArgs,
            )
            // Keeps one neighbouring page alive. With two tabs, both pages stay created.
            offscreenPageLimit = 1
            // Swiping is disabled, so pages change only through the tab bar.
            isUserInputEnabled = false
        }

        binding.tabBar.apply {
            setBackgroundColor(screenArgs.backgroundColor)
            setTabCustomViewTextColorsOverride(ColorStateList.valueOf(screenArgs.tabTitleTextColor))
            bindViewPager(
                binding.viewPagerRouletteGameHost,
                titles = listOf(
                    screenArgs.gameFragmentTitle,
                    screenArgs.infoFragmentTitle,
                ),
                position = screenArgs.selectedTab
            )

            // This logs the initially selected tab once per view creation. If no tab exists at
            // that position, the logged name is the string "null".
            getTabAt(selectedTabPosition)?.text.toString().apply {
                logEvent(RewardWrapper(name = this))
            }

            addOnTabSelectedListener(TabSelectionHandler(this@RouletteGameHostFragment, 2))
        }

        // This only matters if onDestroyView did not clear the subscription. It avoids keeping two
        // live subscriptions.
        disposable?.dispose()

        // The component is taken from the nearest parent fragment, then the activity, then the application
        val appComponent: AppComponent = generateSequence<Fragment>(this) { it.parentFragment }
            .filterIsInstance<AppComponent>()
            .firstOrNull()
            ?: activity as? AppComponent
            ?: (activity?.application as AppComponentProvider?)?.appComponent()
            ?: throw NoSuchElementException(
                String.format(
                    Locale.getDefault(),
                    "No ${AppComponent::class.java.simpleName} was found for %s",
                    RouletteGameHostFragment::class.java.canonicalName,
                ),
            )

        // Stored so onDestroyView can dispose it. Errors go to ErrorLogger rather than to RxJava's
        // global error handler.
        disposable = appComponent
            .rouletteDependencies
            .builder()
            .fragmentBuilder()
            .build()
            .subscribe(
                GameHostEventConsumer(this, 28),
                ErrorLogger(13),
                Actions.onComplete,
            )
    }

    companion object {
        private const val ARGUMENTS =
            "ru.av.roulette.screens.game.view.RouletteGameHostFragment.ARGUMENTS"
    }
}
