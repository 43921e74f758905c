/*
 * Hosts the loyalty feed tab. onViewCreated takes each dependency from a lazily built component,
 * builds the feed adapter and wires the header views and buttons so user actions reach
 * actionProcessor as LoyaltyFeedAction values. It then observes state and effects for the view's
 * lifetime. Each state goes through render, which shows one of the skeleton, the error view or the
 * widget list, and also refreshes the delivery button, card, theme color and level bar. Effects
 * either scroll the list to its top or open notification settings, and onDestroyView clears
 * subscriptions and detaches the adapter.
 */
package ru.av.feature.bravovan.screens.feed.view

import analytics.params2.ScreenName
import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import app.db.DefaultValues
import app.module.Registrar
import errormodule.ErrorHandlerDelegateProvider
import errors.ErrorHandlerDelegate
import app.events2.EventHandler
import events.MappedEventHandler
import app.bravovan.items.LoyaltyFeedAdapter
import app.bravovan.items.ViewHolderFactory
import additionaloptions.MultiTypeAdapter
import app.bravovan.di.LoyaltyFeedComponent
import app.loyalty9.LoyaltyFeedFragmentState
import app.navigation2.ChainAction
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.loyalty9.LoyaltyFeedState
import app.loyalty9.LevelProgressBarState
import app.loyalty9.LevelsData
import app.loyalty9.LoyaltyErrorState
import app.loyalty9.WidgetList
import app.ui.skeleton.startShimmer
import app.ui.skeleton.stopShimmer
import mapper.LoyaltyFeedItemMapper
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.viewBinding
import checks.NullChecks
import navhost.NavHost
import app.settings3.Marker
import app.settings7.NoArgThemeAction
import settings.observers.openNotificationSettings
import ru.av.core.presentation.base.BaseFragment
import ru.av.vkusomania.databinding.FragmentBravoVanBinding
import ru.av.feature.bravovan.screens.feed.LoyaltyFeedAction
import ru.av.feature.bravovan.screens.feed.LoyaltyFeedEffect
import ru.av.vkusomania.R
import screen.SearchScreen
import app.navigation.BottomSheetFragment
import app.navigation.ScreenNavigator
import app.store3.LifecycleHolder
import viewutils.applyCornerStyles

class LoyaltyFeedFragment :
    BaseFragment(R.layout.fragment_loyalty_feed, R.id.appBar),
    SearchScreen,
    NavHost,
    BottomSheetFragment,
    ChainAction {

    override fun getOrder(): Int = R.id.fragmentContainerViewBravoVan

    override fun getNextStep(): Marker = navController

    private val subscriptions = DefaultValues()
    private val eventTracker = ScreenNavigator(ScreenName.LOYALTY)

    override fun trackScreen() {
        eventTracker.navigate()
    }

    /**
     * Built on first use in onViewCreated and kept by the fragment, so a recreated view reuses the
     * same component instead of building a new one.
     */
    private val componentLazy = lazy {
        LoyaltyFeedComponent.create(this)
    }

    /**
     * These lateinit fields are assigned only in onViewCreated, and reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var navController: Marker
    override lateinit var actionProcessor: EventHandler
    lateinit var loyaltyFeedAdapter: LoyaltyFeedAdapter
    private lateinit var stateProvider: LifecycleHolder<LoyaltyFeedFragmentState>
    private lateinit var effectsPublisher: Registrar<*>
    private lateinit var errorHandlerDelegate: ErrorHandlerDelegate

    override fun onDestroyView() {
        // Runs before super.onDestroyView so the binding's views are still reachable. Detaching
        // the adapter lets the RecyclerView drop it, and a new adapter is built on the next
        // onViewCreated.
        subscriptions.clear()
        binding.recyclerViewBravoVanContent.adapter = null
        super.onDestroyView()
    }

    val binding: FragmentBravoVanBinding by viewBinding(FragmentBravoVanBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Dependencies are taken straight from the component's providers.
        val userComponent = componentLazy.value
        navController = userComponent.navigatorProvider.get()

        // createViewModel is called separately for feedViewModel, delegate, stateProvider,
        // actionProcessor and effectsPublisher, and each result goes to a target of its own type.
        val feedViewModel = userComponent.createViewModel()
        // Item actions go straight to feedViewModel.handle, not through actionProcessor.
        val viewHolderFactory = ViewHolderFactory(MultiTypeAdapter({ action -> feedViewModel.handle(action) }, MultiTypeAdapter.QUEST))
        val delegate = userComponent.createViewModel()
        val diffItemCallback = LoyaltyFeedItemMapper()
        val fragment = userComponent.fragment
        val glideRequests = Glide.with(fragment)
        NullChecks.checkProvided(glideRequests)
        loyaltyFeedAdapter = LoyaltyFeedAdapter(
            viewHolderFactory,
            delegate,
            diffItemCallback,
            glideRequests
        )

        stateProvider = userComponent.createViewModel()
        // actionProcessor must be set here, before the MappedEventHandler wrappers below, because
        // each wrapper is built around the instance held at that moment.
        actionProcessor = userComponent.createViewModel()
        effectsPublisher = userComponent.createViewModel()
        val fragmentManager = fragment.childFragmentManager
        NullChecks.checkProvided(fragmentManager)
        errorHandlerDelegate = ErrorHandlerDelegateProvider.provide(
            userComponent.dateTimeQuery,
            fragmentManager,
            userComponent.errorHandlerProvider.get()
        )

        // The adapter is attached before the state observer is registered, so the first render's
        // submitList goes to an adapter the list already uses.
        binding.recyclerViewBravoVanContent.run {
            adapter = loyaltyFeedAdapter
        }
        binding.levelProgressBar.run {
            // The bar starts as a skeleton until render receives LevelsData. Inside run,
            // this.actionProcessor is the bar's own handler, and it wraps the fragment's handler
            // so bar actions arrive as LoyaltyFeedAction.LevelProgressBar.
            showSkeleton(true)
            this.actionProcessor =
                MappedEventHandler(this@LoyaltyFeedFragment.actionProcessor) { action -> LoyaltyFeedAction.LevelProgressBar(action) }
        }
        // The card sends two kinds of action: actions from inside it are wrapped as LoyaltyCard,
        // and a click on the whole card is sent as LoyaltyCardClick.
        binding.loyaltyCardView.actionProcessor = MappedEventHandler(
            actionProcessor
        ) { action -> LoyaltyFeedAction.LoyaltyCard(action) }
        binding.loyaltyCardView.setOnClickListener {
            actionProcessor.handle(LoyaltyFeedAction.LoyaltyCardClick)
        }
        binding.profileRetryAvImageButton.setOnClickListener {
            actionProcessor.handle(LoyaltyFeedAction.ProfileClick)
        }
        binding.notificationAvImageButton.setOnClickListener {
            actionProcessor.handle(LoyaltyFeedAction.NotificationsClick)
        }
        binding.settingsAvImageButton.setOnClickListener {
            actionProcessor.handle(LoyaltyFeedAction.SettingsClick)
        }
        binding.braveLinView.actionProcessor = MappedEventHandler(
            actionProcessor
        ) { action -> LoyaltyFeedAction.BraveLin(action) }

        // The list, the skeleton and the error view get the same style, with only the top corners
        // rounded, so whichever one render shows keeps the same shape.
        binding.recyclerViewBravoVanContent.applyCornerStyles(
            cornerRadius = R.dimen.loyalty_feed_widgets_corner_radius,
            topStart = true,
            topEnd = true,
            bottomStart = false,
            bottomEnd = false
        )
        binding.bravoVanSkeleton.applyCornerStyles(
            cornerRadius = R.dimen.loyalty_feed_widgets_corner_radius,
            topStart = true,
            topEnd = true,
            bottomStart = false,
            bottomEnd = false
        )
        binding.braveLinView.applyCornerStyles(
            cornerRadius = R.dimen.loyalty_feed_widgets_corner_radius,
            topStart = true,
            topEnd = true,
            bottomStart = false,
            bottomEnd = false
        )


        // Each state replaces the whole list in the adapter (render).
        stateProvider.lifecycle.observe(viewLifecycleOwner) { render(it) }
        // These are two separate checks. ScrollToTop is matched by type, and notification settings
        // by equality with NoArgThemeAction.OPEN_NOTIFICATION_SETTINGS. Any other effect is
        // ignored.
        effectsPublisher.component
            .observe(viewLifecycleOwner) { effect ->
                if (effect is LoyaltyFeedEffect.ScrollToTop) {
                    binding.recyclerViewBravoVanContent.scrollToPosition(0)
                }
                if (effect == NoArgThemeAction.OPEN_NOTIFICATION_SETTINGS) requireActivity().openNotificationSettings()
            }
        errorHandlerDelegate.bindErrors(viewLifecycleOwner)
    }

    /**
     * Renders one state of the tab (the merged StateObserver's kind 22, moved here).
     */
    fun render(loyaltyFeedState: LoyaltyFeedFragmentState) {
        val frg = this
        // Each branch makes exactly one of braveLinView, the list and the skeleton visible, and
        // the shimmer runs only while the skeleton is shown.
        when (val feedState = loyaltyFeedState.loyaltyFeedState) {
            is LoyaltyFeedState.Loading -> with(frg.binding) {
                braveLinView.isVisible = false
                recyclerViewBravoVanContent.isVisible = false
                bravoVanSkeleton.isVisible = true
                bravoVanSkeleton.startShimmer()
            }
            is LoyaltyErrorState -> with(frg.binding) {
                // The error view is filled from the state's string and drawable resource ids
                // before it is made visible.
                braveLinView.title = frg.getString(feedState.titleRes)
                val message = frg.getString(feedState.messageRes)
                braveLinView.description = message
                braveLinView.icon = ContextCompat.getDrawable(frg.requireContext(), feedState.iconRes)
                braveLinView.button = frg.getString(feedState.actionTextRes)
                braveLinView.isVisible = true
                recyclerViewBravoVanContent.isVisible = false
                bravoVanSkeleton.isVisible = false
                bravoVanSkeleton.stopShimmer()
            }
            is WidgetList -> with(frg.binding) {
                braveLinView.isVisible = false
                bravoVanSkeleton.isVisible = false
                bravoVanSkeleton.stopShimmer()
                recyclerViewBravoVanContent.isVisible = true
                frg.loyaltyFeedAdapter.submitList(feedState.widgets)
            }
        }
        // These updates run after the branch for every state, so the delivery button, the card and
        // the theme color change even while the feed is loading or showing an error.
        frg.binding.manageDeliveryButton.state = loyaltyFeedState.deliveryMethodViewState
        frg.binding.loyaltyCardView.uiModel = loyaltyFeedState.loyaltyCardUiModel
        val themeColor = loyaltyFeedState.themeColor
        // themeColor is passed to setBackgroundColor, so it holds a color value rather than a
        // resource id. The details button and the card share it.
        frg.binding.loyaltyDetailsButton.setBackgroundColor(themeColor)
        frg.binding.loyaltyCardView.setBackgroundColor(themeColor)

        when (val levelProgressBarState = loyaltyFeedState.levelProgressBarState) {
            is LevelsData -> with(frg.binding.levelProgressBar) {
                // Only LevelCardUiModel entries are kept, and any other entries in levels are
                // dropped before the skeleton is hidden.
                levels = levelProgressBarState.levels.filterIsInstance<levelcard.LevelCardUiModel>()
                showSkeleton(false)
            }
            // Going back to Loading puts the bar into skeleton mode again, the same state it has
            // right after onViewCreated.
            LevelProgressBarState.Loading -> frg.binding.levelProgressBar.showSkeleton(true)
        }
    }

    companion object
}
