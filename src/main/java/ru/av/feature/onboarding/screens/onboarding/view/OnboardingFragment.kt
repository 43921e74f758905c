/*
 * Runs the onboarding flow: a pager of steps with skip and next buttons, backed by an
 * OnboardingViewModel assembled by hand in onViewCreated from the screen component and the
 * application component. The view model comes from ViewModelProvider on the component's fragment,
 * so an existing instance is reused and the factory runs only when none is stored yet. Input
 * reaches the view model as events from page changes, button clicks and location actions. Its
 * state goes to OnboardingStateRenderer, and its effects go to renderEffect, which shows the skip
 * dialog, advances the pager or finishes onboarding.
 */
package ru.av.feature.onboarding.screens.onboarding.view

import app.events2.EventHandler
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.viewpager2.widget.ViewPager2
import app.module.Effect
import dagger.internal.Preconditions
import errors.ErrorHandlerDelegate as ErrorHandlerUiDelegate
import errorhandling.ErrorHandlerDelegateFactory as ErrorHandlerUiDelegateFactory
import events.MappedEventHandler
import mappers.OnboardingMapper
import onboardingdi.OnboardingComponent
import onboardingdi.OnboardingComponentImpl
import onboardingdomain.GetOnboardingDataUseCase
import app.onboarding.ui.LocationActionFactory
import app.onboarding.ui.OnboardingClickListener
import app.onboarding.ui.OnboardingStateRenderer
import onboarding2.CloseOnboarding
import onboarding2.NavigationButtonToDuplicateProductUiModel
import onboarding2.OnboardingViewModel
import onboarding2.ShowSkipDialog
import onboarding2.SkipConfirmed
import onboarding2.StepSelected
import profile4.SettingsSyncProvider as SaveOnboardingPassedUseCase
import region.SetRegionUseCase
import region.UpdateRegionIfNeedUseCase
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.feature.seltafen.presentation.LocationUiDelegateAction
import ru.av.feature.seltafen.view.LocationUiDelegateImpl
import ru.av.vkusomania.databinding.FragmentOnboardingBinding
import ru.av.vkusomania.R
import screen.SearchScreen
import screenui.OnboardingAdapter

class OnboardingFragment : BaseFragment(
    R.layout.fragment_onboarding,
    R.id.constraintLayoutContentOnboarding,
), SearchScreen {

    companion object

    /**
     * Backing field for viewModel; stays null until onViewCreated assigns it.
     */
    private var onboardingViewModel: OnboardingViewModel? = null

    /** Set in onViewCreated; reading it before then throws. */
    var viewModel: OnboardingViewModel
        get() = checkNotNull(onboardingViewModel)
        set(value) { onboardingViewModel = value }

    lateinit var onboardingAdapter: OnboardingAdapter

    lateinit var errorHandlerDelegate: ErrorHandlerUiDelegate

    lateinit var locationUiDelegate: LocationUiDelegateImpl

    /**
     * Created on first access, normally in onViewCreated.
     */
    private val component: OnboardingComponent by lazy { OnboardingComponent.create(this) }

    val binding: FragmentOnboardingBinding by viewBinding(FragmentOnboardingBinding::bind)

    /**
     * Read on each access rather than cached, so every action the base class processes goes to the
     * current view model and fails before onViewCreated.
     */
    override val actionProcessor: EventHandler
        get() = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Dependencies are assembled from the screen component and the application component
        val onboardingComponent = component as OnboardingComponentImpl
        val fragment = onboardingComponent.fragment
        val navigator = onboardingComponent.navigator
        val dependencies = onboardingComponent.dependencies
        val application = dependencies.application
        // Dagger's check throws NullPointerException if the component returned null, so a missing
        // binding fails here rather than inside the view model.
        Preconditions.checkNotNullFromComponent(application)
        val onboardingMapper = OnboardingMapper()
        val appComponent = onboardingComponent.appComponent
        val onboardingRepository = appComponent.onboardingRepositoryProvider.get()
        Preconditions.checkNotNullFromComponent(onboardingRepository)
        val getOnboardingDataUseCase = GetOnboardingDataUseCase(onboardingRepository)
        // The app's settings keep the adult answer and the passed flag.
        val settingsRepository = appComponent.settingsRepository()
        Preconditions.checkNotNullFromComponent(settingsRepository)
        val onboardingSettingsRepository = appComponent.settingsRepository()
        Preconditions.checkNotNullFromComponent(onboardingSettingsRepository)
        // The aliased class is constructed over the settings repository fetched just above.
        val saveOnboardingPassedUseCase = SaveOnboardingPassedUseCase(onboardingSettingsRepository)
        val locationRepository = appComponent.locationRepository()
        Preconditions.checkNotNullFromComponent(locationRepository)
        val regionRepository = appComponent.regionRepository()
        Preconditions.checkNotNullFromComponent(regionRepository)
        val updateRegionIfNeedUseCase = UpdateRegionIfNeedUseCase(locationRepository, regionRepository)
        val errorHandler = onboardingComponent.errorHandlerProvider.get()
        val locationViewModelDelegate = onboardingComponent.locationViewModelDelegateProvider.get()
        val setRegionRepository = appComponent.regionRepository()
        Preconditions.checkNotNullFromComponent(setRegionRepository)
        val setRegionUseCase = SetRegionUseCase(setRegionRepository)
        // The initializer only captures the objects built above. When the store already holds an
        // OnboardingViewModel, these fresh objects go unused and the existing model keeps its own.
        val viewModelFactory = viewModelFactory {
            initializer {
                OnboardingViewModel(
                    createSavedStateHandle(),
                    navigator,
                    onboardingMapper,
                    getOnboardingDataUseCase,
                    saveOnboardingPassedUseCase,
                    settingsRepository,
                    updateRegionIfNeedUseCase,
                    errorHandler,
                    locationViewModelDelegate,
                    setRegionUseCase,
                )
            }
        }
        val onboardingViewModel: OnboardingViewModel =
            ViewModelProvider(fragment, viewModelFactory)[OnboardingViewModel::class.java]
        Preconditions.checkNotNullFromProvides(onboardingViewModel)
        // After this assignment, viewModel and actionProcessor stop throwing.
        viewModel = onboardingViewModel
        onboardingAdapter = OnboardingAdapter()
        val childFragmentManager = onboardingComponent.fragment.childFragmentManager
        Preconditions.checkNotNullFromProvides(childFragmentManager)
        errorHandlerDelegate = ErrorHandlerUiDelegateFactory.create(
            null,
            childFragmentManager,
            onboardingComponent.errorHandlerProvider.get(),
        )
        // Attached at the end of onViewCreated, once the view model exists.
        locationUiDelegate = onboardingComponent.locationUiDelegateProvider.get()
        binding.apply {
            viewPager.indicatorVisibility = true
            viewPager.adapter = onboardingAdapter
            // The open page is the view model's current step (the merged page callback's kind 3, moved here).
            viewPager.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) = viewModel.handle(StepSelected(position))
            })
            // Both listeners receive the fragment itself and differ only by their second argument.
            skipButton.setOnClickListener(OnboardingClickListener(this@OnboardingFragment, 0))
            nextButton.setOnClickListener(OnboardingClickListener(this@OnboardingFragment, 1))
        }
        // State and effects are observed on viewLifecycleOwner, so these observers stop when the
        // view is destroyed and are added again with the next view.
        viewModel.lifecycle.observe(viewLifecycleOwner, OnboardingStateRenderer(this)::invoke)
        viewModel.component.observe(viewLifecycleOwner, ::renderEffect)
        errorHandlerDelegate.bindErrors(viewLifecycleOwner)
        // Each location action is cast to LocationUiDelegateAction, which throws
        // ClassCastException for any other type, and is wrapped by LocationActionFactory before it
        // reaches the view model.
        locationUiDelegate.attach(this, MappedEventHandler(viewModel) { LocationActionFactory(it as LocationUiDelegateAction) })
    }

    /** The view model's effects (the merged effect dispatcher's kind 7, moved here). */
    private fun renderEffect(effect: Effect) {
        // The when is a statement, so effects of any other type are ignored. In the skip dialog
        // the negative button only dismisses, and the positive one sends SkipConfirmed, leaving
        // the outcome to the view model.
        when (effect) {
            is ShowSkipDialog ->
                AlertDialog.Builder(requireContext())
                    .setTitle(effect.title)
                    .setMessage(effect.message)
                    .setNegativeButton(R.string.onboarding_skip_no) { dialog, _ -> dialog.dismiss() }
                    .setPositiveButton(R.string.onboarding_skip_yes) { _, _ -> viewModel.handle(SkipConfirmed) }
                    .create()
                    .show()
            // The next step, or the end of onboarding after the last one.
            NavigationButtonToDuplicateProductUiModel -> {
                val pager = binding.viewPager
                // Example with 3 items: from position 1, 1 < 2, so the pager moves to 2. Setting
                // currentItem fires onPageSelected, which sends StepSelected(2). From position 2,
                // 2 < 2 fails, so finishOnboarding(null) runs instead.
                if (pager.currentPosition < pager.itemsCount - 1) {
                    pager.viewPager.currentItem = pager.currentPosition + 1
                } else {
                    viewModel.finishOnboarding(null)
                }
            }
            // This path calls processFinishOnboarding, not the finishOnboarding(null) used after
            // the last step.
            CloseOnboarding -> viewModel.processFinishOnboarding()
        }
    }
}
