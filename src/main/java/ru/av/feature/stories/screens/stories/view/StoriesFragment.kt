package ru.av.feature.stories.screens.stories.view

import app.events2.EventHandler
import android.os.Bundle
import android.view.View
import androidx.viewpager2.adapter.d_2
import app.navigation2.ChainAction
import checks.NullChecks
import app.module.Registrar
import app.effects2.ErrorHandler
import app.settings3.Marker
import pages.findCurrentFragment
import ru.av.core.presentation.base.BaseFragment
import ru.av.vkusomania.databinding.FragmentStoriesBinding
import ru.av.vkusomania.R
import slides.SlidesController
import app.store3.LifecycleHolder
import stories.StoriesComponentImpl
import stories.StoriesFeatureApiCompound
import app.pager3.ScreenPagerAdapter
import app.ui.stories.StoriesObserver
import ru.av.core.viewbindingpropertydelegate.viewBinding
import util.createEffectDispatcher
import viewcompat.InsetsHelper

class StoriesFragment :
    BaseFragment(R.layout.fragment_stories),
    ChainAction,
    SlidesController {

    private val binding by viewBinding(FragmentStoriesBinding::bind)

    private val viewModelLazy = lazy {
        getComponent<StoriesFeatureApiCompound>()
    }

    private val argumentsLazy = lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().get(KEY_STORIES_ARGUMENTS)
    }

    override lateinit var navController: Marker
    private lateinit var stateProvider: LifecycleHolder
    private lateinit var actionProcessor: EventHandler
    private lateinit var effectPublisher: Registrar<*>
    private lateinit var adapter: ScreenPagerAdapter

    override val order: Int = R.id.constraintLayoutContentStories

    /**
     * Forwards only to the current page's fragment, and only when it implements SlidesController.
     * With no current fragment this does nothing.
     */
    override fun pauseSlides() {
        binding.viewPagerSlides.findCurrentFragment(childFragmentManager)?.let { fragment ->
            if (fragment is SlidesController) {
                fragment.pauseSlides()
            }
        }
    }

    override fun resumeSlides() {
        binding.viewPagerSlides.findCurrentFragment(childFragmentManager)?.let { fragment ->
            if (fragment is SlidesController) {
                fragment.resumeSlides()
            }
        }
    }

    /**
     * Uses the same mask (7) that onViewCreated hides, so leaving the screen restores exactly
     * those bars.
     */
    override fun onStop() {
        super.onStop()
        InsetsHelper(requireActivity().window, requireActivity().window.decorView).controller.showBars(7)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val provider = viewModelLazy.value as StoriesComponentImpl
        navController = provider.navControllerProvider.get() as Marker
        stateProvider = provider.createStateProvider()
        actionProcessor = provider.createActionProcessor()
        effectPublisher = provider.createEffectPublisher()
        // The pager adapter and the effect dispatcher both use the provider's fragment and its
        // childFragmentManager, not this fragment's.
        val fragment = provider.fragment
        adapter = ScreenPagerAdapter(fragment)
        val fragmentManager = fragment.childFragmentManager
        // The manager is checked before the dispatcher captures it.
        NullChecks.checkNotNullFromProvides(fragmentManager)
        val errorHandler = provider.errorHandlerProvider.get() as ErrorHandler
        val screenEffectDispatcher = createEffectDispatcher(provider.appDependencies, fragmentManager, errorHandler)
        // Error handling is bound to the view lifecycle, so it stops when the view is destroyed.
        screenEffectDispatcher.bindErrors(viewLifecycleOwner)
        val insetsController =
            InsetsHelper(requireActivity().window, requireActivity().window.decorView).controller
        // Cutout handling is applied before the bars are hidden.
        insetsController.withCutout()
        insetsController.hideBars(7)
        initView()
        subscribeToStateChanges()
        subscribeToEffects()
    }

    private fun initView() = with(binding) {
        // ViewPager2 keeps one page on each side of the current one alive, so the next and
        // previous slides are ready.
        viewPagerSlides.offscreenPageLimit = OFFSCREEN_PAGE_LIMIT
        viewPagerSlides.adapter = adapter
        // The callback is registered after the adapter is set.
        viewPagerSlides.registerOnPageChangeCallback(d_2(this@StoriesFragment, 5))
    }

    private fun subscribeToStateChanges() {
        stateProvider.lifecycle.observe(
            viewLifecycleOwner,
            StoriesObserver(this, ACTION_STATE_CHANGED)
        )
    }

    private fun subscribeToEffects() {
        effectPublisher.component.observe(
            viewLifecycleOwner,
            StoriesObserver(this, ACTION_EFFECT)
        )
    }

    companion object {
        private const val OFFSCREEN_PAGE_LIMIT = 1
        private const val KEY_STORIES_ARGUMENTS = "KEY_STORIES_ARGUMENTS"
        /**
         * These IDs select the StoriesObserver branch and must stay distinct.
         */
        private const val ACTION_STATE_CHANGED = 0
        private const val ACTION_EFFECT = 1
    }
}
