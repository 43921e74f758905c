package ru.av.feature.onboarding.screens.onboarding.view

import app.events2.EventHandler
import actions.MappedEventHandler
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.e_2
import androidx.viewpager2.adapter.d_2
import androidx.viewpager2.widget.ViewPager2
import appdi.AppComponentImpl
import dagger.internal.Preconditions
import components.ComponentInitializer
import contracts.PermissionContract
import effectobservers.DelegateEffectObserver
import errors.ErrorHandlerUiDelegate
import errors.ScreenEffectObserver
import errorui.ErrorHandlerUiDelegateFactory
import java.lang.ref.WeakReference
import mappers.OnboardingMapper
import notificationui.NotificationUiDelegate
import observers.ObserverAdapter
import onboardingdeps.OnboardingDependenciesImpl
import onboardingdi.OnboardingComponent
import onboardingdi.OnboardingComponentImpl
import onboardingdomain.GetOnboardingDataUseCase
import onboardingfactory.OnboardingViewModelFactory
import app.onboarding.ui.LocationActionFactory
import app.onboarding.ui.OnboardingClickListener
import app.onboarding.ui.OnboardingStateRenderer
import onboarding2.OnboardingViewModel
import onboardingviewmodel.StartOnboarding
import permissions.PermissionResultCallback
import region.SetRegionUseCase
import region.UpdateRegionIfNeedUseCase
import resources.ResourceProvider
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.feature.seltafen.view.LocationUiDelegateImpl
import ru.av.vkusomania.databinding.FragmentOnboardingBinding
import ru.av.vkusomania.R
import screen.SearchScreen
import screenui.OnboardingAdapter
import usecases.SaveOnboardingPassedUseCase
import usecases.SaveUserAdultUseCase
import viewbinding.viewBindingNullable

/**
 * Onboarding pager whose view model is built by hand from the screen component and the application
 * component.
 */
class OnboardingFragment : BaseFragment(
    R.layout.fragment_onboarding,
    contentViewId = R.id.constraintLayoutContentOnboarding,
), SearchScreen {

    companion object

    lateinit var viewModel: OnboardingViewModel

    lateinit var onboardingAdapter: OnboardingAdapter

    lateinit var errorHandlerDelegate: ErrorHandlerUiDelegate

    lateinit var locationUiDelegate: LocationUiDelegateImpl

    lateinit var notificationUiDelegate: NotificationUiDelegate

    private val component: OnboardingComponent by lazy(ComponentInitializer(this, 8))

    private val binding: FragmentOnboardingBinding by viewBindingNullable(FragmentOnboardingBinding::bind, ViewBindingDelegates.emptyCallback)

    /**
     * This reads the lateinit viewModel, so accessing it before onViewCreated assigns viewModel
     * throws UninitializedPropertyAccessException.
     */
    override val actionProcessor: EventHandler
        get() = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Dependencies are assembled from the screen component and the application component
        val onboardingComponent = component as OnboardingComponentImpl
        val fragment = onboardingComponent.fragment
        val navigator = onboardingComponent.navigator
        val dependencies = onboardingComponent.dependencies as OnboardingDependenciesImpl
        val application = (dependencies.appComponent as AppComponentImpl).application
        // Each checkNotNullFromComponent call stops setup at the first null dependency instead of
        // passing null into a use case.
        Preconditions.checkNotNullFromComponent(application)
        val onboardingMapper = OnboardingMapper(ResourceProvider(application, 14), 0)
        val appComponent = dependencies.appComponent as AppComponentImpl
        val onboardingRepository = appComponent.onboardingRepositoryProvider.get()
        Preconditions.checkNotNullFromComponent(onboardingRepository)
        val getOnboardingDataUseCase = GetOnboardingDataUseCase(onboardingRepository)
        val settingsRepository = appComponent.settingsRepository()
        Preconditions.checkNotNullFromComponent(settingsRepository)
        val authRepository = appComponent.authRepository()
        Preconditions.checkNotNullFromComponent(authRepository)
        val saveUserAdultUseCase = SaveUserAdultUseCase(settingsRepository, authRepository)
        // settingsRepository() is called again for this use case, and the result gets its own null
        // check.
        val onboardingSettingsRepository = appComponent.settingsRepository()
        Preconditions.checkNotNullFromComponent(onboardingSettingsRepository)
        val saveOnboardingPassedUseCase = SaveOnboardingPassedUseCase(onboardingSettingsRepository)
        val locationRepository = appComponent.locationRepository()
        Preconditions.checkNotNullFromComponent(locationRepository)
        val regionRepository = appComponent.regionRepository()
        Preconditions.checkNotNullFromComponent(regionRepository)
        val updateRegionIfNeedUseCase = UpdateRegionIfNeedUseCase(locationRepository, regionRepository)
        val errorHandler = onboardingComponent.errorHandlerProvider.get()
        val locationViewModelDelegate = onboardingComponent.locationViewModelDelegateProvider.get()
        val notificationViewModelDelegate = onboardingComponent.notificationViewModelDelegateProvider.get()
        // regionRepository() is also requested a second time, for SetRegionUseCase.
        val setRegionRepository = appComponent.regionRepository()
        Preconditions.checkNotNullFromComponent(setRegionRepository)
        val setRegionUseCase = SetRegionUseCase(setRegionRepository)
        val viewModelFactory = OnboardingViewModelFactory(
            fragment,
            navigator,
            onboardingMapper,
            getOnboardingDataUseCase,
            saveOnboardingPassedUseCase,
            saveUserAdultUseCase,
            updateRegionIfNeedUseCase,
            errorHandler,
            locationViewModelDelegate,
            notificationViewModelDelegate,
            setRegionUseCase,
        )
        val onboardingViewModel: OnboardingViewModel =
            e_2(fragment.viewModelStore, viewModelFactory, 0).m(OnboardingViewModel::class.java)
        Preconditions.checkNotNullFromProvides(onboardingViewModel)
        // This must be assigned before anything below reads viewModel, including actionProcessor
        // and the observers.
        viewModel = onboardingViewModel
        onboardingAdapter = OnboardingAdapter(1)
        val childFragmentManager = onboardingComponent.fragment.childFragmentManager
        Preconditions.checkNotNullFromProvides(childFragmentManager)
        errorHandlerDelegate = ErrorHandlerUiDelegateFactory.create(
            onboardingComponent.errorHandlerModule,
            childFragmentManager,
            onboardingComponent.errorHandlerProvider.get(),
        )
        locationUiDelegate = onboardingComponent.locationUiDelegateProvider.get()
        notificationUiDelegate = onboardingComponent.notificationUiDelegateProvider.get()
        binding.apply {
            // Unlike the offers tabs, onboarding pages show the page indicator.
            viewPager.setIndicatorVisibility(true)
            viewPager.setAdapter(onboardingAdapter)
            (viewPager.binding.viewPager as ViewPager2).registerOnPageChangeCallback(d_2(this@OnboardingFragment, 3))
            primaryButton.setOnClickListener(OnboardingClickListener(this@OnboardingFragment, 0))
            secondaryButton.setOnClickListener(OnboardingClickListener(this@OnboardingFragment, 1))
        }
        // The state and effect observers follow the view lifecycle, so a recreated view registers
        // fresh ones rather than adding to old ones.
        viewModel.viewState().observe(viewLifecycleOwner, ObserverAdapter(9, OnboardingStateRenderer(this)))
        viewModel.effects().observe(viewLifecycleOwner, ScreenEffectObserver(this, 7))
        errorHandlerDelegate.bindErrors(viewLifecycleOwner)
        // Location UI actions are mapped through LocationActionFactory before they reach the view
        // model.
        locationUiDelegate.bindLocationUi(this, MappedEventHandler(viewModel, LocationActionFactory))
        // Registers the notification permission launcher and follows notification effects
        notificationUiDelegate.permissionLauncher = registerForActivityResult(
            PermissionContract(0),
            PermissionResultCallback(notificationUiDelegate, 1),
        )
        notificationUiDelegate.viewModelDelegate.effects()
            .observe(viewLifecycleOwner, DelegateEffectObserver(notificationUiDelegate, 24))
        // A WeakReference keeps the delegate from holding the context alive after the fragment is
        // gone.
        notificationUiDelegate.contextReference = WeakReference(requireContext())
        // StartOnboarding is sent last, once every observer and delegate is attached, so the state
        // and effects it triggers have somewhere to go.
        viewModel.addAction(StartOnboarding)
    }
}
