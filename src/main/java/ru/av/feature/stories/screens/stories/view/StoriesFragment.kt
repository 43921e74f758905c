/*
 * Runs a full-screen stories screen in which each story is a page of a ViewPager2. The screen's
 * graph, StoriesComponentImpl, is built once from the fragment arguments. onViewCreated takes from
 * it the navigation marker, the state holder, the action processor and the effect publisher, then
 * binds error handling and hides the system bars. Page selection and scroll-idle events go to the
 * action processor as OnPageChange and PageIdle. StoriesObserver receives both state and effects,
 * told apart by a kind number. The bars are hidden in onStart and shown again in onStop.
 * pauseSlides and resumeSlides pass through to whichever page fragment is current, if it is a
 * SlidesController.
 */
package ru.av.feature.stories.screens.stories.view

import app.events2.EventHandler
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewpager2.widget.ViewPager2
import app.navigation2.ChainAction
import app.model2.StoriesScreenArguments
import app.module.Registrar
import app.effects2.ErrorHandler
import app.effects2.ErrorHandlerBinder
import app.pager.OnPageChange
import app.pager.PageIdle
import app.pager.StoriesState
import app.settings3.Marker
import pages.findCurrentFragment
import ru.av.core.presentation.base.BaseFragment
import ru.av.vkusomania.databinding.FragmentStoriesBinding
import ru.av.vkusomania.R
import slides.SlidesController
import app.store3.LifecycleHolder
import stories.StoriesComponentImpl
import app.pager3.StoriesPagerAdapter
import app.ui.stories.StoriesObserver
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.viewBinding

class StoriesFragment :
    BaseFragment(R.layout.fragment_stories),
    ChainAction,
    SlidesController {

    internal val binding by viewBinding(FragmentStoriesBinding::bind)

    /**
     * Has no synchronization, so it must be read on one thread, as lifecycle callbacks are. It
     * throws if the fragment has no arguments, and the !! throws if the key is absent.
     */
    private val argumentsLazy = lazy(LazyThreadSafetyMode.NONE) {
        // The single-argument getParcelable is deprecated from API 33 in favour of the class-typed
        // overload.
        @Suppress("DEPRECATION")
        requireArguments().getParcelable<StoriesScreenArguments>(KEY_STORIES_ARGUMENTS)!!
    }

    /** The screen's graph, made once for the fragment's life, so a recreated view reuses it. */
    private val viewModelLazy = lazy {
        StoriesComponentImpl(this, argumentsLazy.value)
    }

    lateinit var navController: Marker
    private lateinit var stateProvider: LifecycleHolder<StoriesState>
    private lateinit var actionProcessor: EventHandler
    private lateinit var effectPublisher: Registrar<*>
    internal lateinit var adapter: StoriesPagerAdapter

    /** The paging bus that this screen's slides pages send the next and previous story into. */
    val pagingEventAcceptor get() = viewModelLazy.value.pagingEventAcceptor()

    override fun getNextStep(): Marker = navController

    override fun getOrder(): Int = R.id.constraintLayoutContentStories

    /**
     * This finds the page fragment on screen through the child fragment manager. It does nothing
     * if there is none or if it is not a SlidesController.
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

    override fun onStop() {
        super.onStop()
        // This brings the system bars back whenever the screen leaves view, matching the hide in
        // onStart.
        WindowCompat.getInsetsController(requireActivity().window, requireActivity().window.decorView).show(SYSTEM_BARS)
    }

    override fun onStart() {
        super.onStart()
        // This hides the bars again on each return to the screen, since onStop showed them.
        WindowCompat.getInsetsController(requireActivity().window, requireActivity().window.decorView).hide(SYSTEM_BARS)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val provider = viewModelLazy.value
        navController = provider.navControllerProvider.get() as Marker
        stateProvider = provider.createStateProvider()
        actionProcessor = provider.createActionProcessor()
        effectPublisher = provider.createEffectPublisher()
        val fragment = provider.fragment
        adapter = StoriesPagerAdapter(fragment)
        val fragmentManager = fragment.childFragmentManager
        val errorHandler = provider.errorHandlerProvider.get() as ErrorHandler
        val screenEffectDispatcher = ErrorHandlerBinder(fragmentManager, errorHandler)
        // Binding to the view lifecycle ties error handling to the current view.
        screenEffectDispatcher.bindErrors(viewLifecycleOwner)
        val insetsController =
            WindowCompat.getInsetsController(requireActivity().window, requireActivity().window.decorView)
        // SHORT_EDGES lets content draw into the display cutout on the short edges, so the stories
        // fill the screen.
        requireActivity().window.attributes.layoutInDisplayCutoutMode =
            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        insetsController.hide(SYSTEM_BARS)
        // The pager is set up before subscribing, so the first state finds the adapter attached.
        initView()
        subscribeToStateChanges()
        subscribeToEffects()
    }

    private fun initView() = with(binding) {
        // This keeps one page on each side of the current one created, so neighbouring stories are
        // ready before a swipe.
        viewPagerSlides.offscreenPageLimit = OFFSCREEN_PAGE_LIMIT
        viewPagerSlides.adapter = adapter
        viewPagerSlides.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Fires with the new index on each selection, including ones made in code.
            override fun onPageSelected(position: Int) = actionProcessor.handle(OnPageChange(position))

            override fun onPageScrollStateChanged(state: Int) {
                // Fires only when scrolling settles, not while dragging or settling, so a
                // completed swipe gives one PageIdle.
                if (state == ViewPager2.SCROLL_STATE_IDLE) actionProcessor.handle(PageIdle.INSTANCE)
            }
        })
    }

    private fun subscribeToStateChanges() {
        stateProvider.lifecycle.observe(
            viewLifecycleOwner,
            StoriesObserver(this, ACTION_STATE_CHANGED)
        )
    }

    private fun subscribeToEffects() {
        val effectObserver = StoriesObserver(this, ACTION_EFFECT)
        // This forwards each effect to the observer through a lambda bound to viewLifecycleOwner.
        effectPublisher.component.observe(viewLifecycleOwner) { effectObserver.onChanged(it) }
    }

    companion object {
        /**
         * A value of 1 means one page on each side of the current page.
         */
        private const val OFFSCREEN_PAGE_LIMIT = 1
        /** The status, navigation and caption bars (7). */
        private val SYSTEM_BARS = WindowInsetsCompat.Type.systemBars()
        private const val KEY_STORIES_ARGUMENTS = "KEY_STORIES_ARGUMENTS"
        private const val ACTION_STATE_CHANGED = 0
        private const val ACTION_EFFECT = 1
    }
}
