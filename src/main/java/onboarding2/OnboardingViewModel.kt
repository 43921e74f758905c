package onboarding2

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.f0_2
import app.db.ProcessorFactory
import app.effects.EffectActionHandler
import app.effects.NotificationPermissionRequest
import app.effects2.ErrorHandler
import app.error3.Logger2
import app.events2.Action2
import events.EventHandler
import app.geodefaults.LocationDefaults
import app.location.RegionInfoUseCase
import app.location.RegionResolver
import app.locationdata.LocationRepositoryImpl
import app.seltafen.LocationDenied
import app.seltafen.LocationFailed
import app.seltafen.LocationFound
import app.seltafen.LocationSkipped
import app.seltafen.LocationViewModelDelegate
import mapping2.ZenreToMapper
import app.module.Effect
import app.module.EffectFlow
import app.module.Registrar
import app.nav.BaseViewModel
import app.navigation2.AppRouter
import onboarding.OnboardingRepositoryImpl
import app.product.effects.ProductEffectRouter
import address.Region
import app.regionstorage.RegionStorageImpl
import app.util.view.ViewUtils2
import helpers.NavigationHelper
import profile4.AuthSettingsUseCase
import profile4.SettingsSyncProvider
import app.settings3.Marker
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import java.util.concurrent.TimeoutException
import location.Coordinates
import io.reactivex.rxjava3.kotlin.subscribeBy

class OnboardingViewModel(
  savedStateHandle: SavedStateHandle,
  private val navController: Marker,
  private val onboardingMapper: ZenreToMapper,
  getOnboardingDataUseCase: ProcessorFactory,
  private val saveOnboardingPassedUseCase: SettingsSyncProvider,
  private val saveUserAdultUseCase: AuthSettingsUseCase,
  private val updateRegionIfNeedUseCase: RegionResolver,
  private val errorHandler: ErrorHandler,
  val locationViewModelDelegate: LocationViewModelDelegate,
  private val notificationViewModelDelegate: EffectActionHandler,
  private val setRegionUseCase: RegionInfoUseCase
) : BaseViewModel(), EventHandler<Action2>, Registrar<Effect>, LifecycleHolder<OnboardingFragmentState> {

  /**
   * Set by StateReducer and never reset here, so location is asked once per view model.
   */
  var isLocationRequested = false

  private val effectRouter = ProductEffectRouter()

  /**
   * Starts loading with no steps until the fetch below delivers or fails.
   */
  val stateStore = ReducerStore(
    OnboardingFragmentState(
      steps = emptyList(),
      currentStepIndex = null,
      popupTitle = null,
      popupText = null,
      isLoading = true,
    ),
    4,
  )

  init {
    addAction(locationViewModelDelegate)

    val repository = getOnboardingDataUseCase.repository as OnboardingRepositoryImpl
    val onboardingData = repository.remoteSource.api.getOnboarding()
      .map { repository.toDomain(it) }
    // Loading is set on subscribe; a success replaces the state, and a failure finishes
    // onboarding.
    addAction(
      NavigationHelper.applySchedulers(onboardingData)
        .doOnSubscribe(StateConsumer(kind = 0, this))
        .map { onboardingMapper.map(it) }
        .subscribe(
          StateConsumer(kind = 1, this),
          StateConsumer(kind = 2, this),
        ),
    )
  }

  fun processFinishOnboarding() {
    (navController as AppRouter).navigateBack(true)
  }

  /**
   * An error is only logged; onboarding is still saved as passed and then closed.
   */
  fun finishOnboarding(error: Throwable?) {
    if (error != null) {
      Logger2.e(error)
    }

    val completable = NavigationHelper.applySchedulers(saveOnboardingPassedUseCase())
    addAction(
      completable.subscribeBy(onError = ErrorLogFunction(kind = 0), onComplete = FinishOnboardingFunction(this)),
    )
  }

  override fun addListener(reducer: OnboardingFragmentState.() -> OnboardingFragmentState) {
    stateStore.addListener(reducer)
  }

  override fun updateState(block: OnboardingFragmentState.() -> OnboardingFragmentState) {
    stateStore.addListener(block)
  }

  override fun handle(action: Action2) {
    // Any action other than a MarkdownInfoItemUiModel throws ClassCastException here.
    when (val onboardingAction = action as MarkdownInfoItemUiModel) {
      is SecondaryButtonClick -> addListener(StateReducer(kind = 1, this))
      is PrimaryButtonClick -> addListener(StateReducer(kind = 0, this))
      is StepSelected -> {
        val position = onboardingAction.position
        addListener { copy(currentStepIndex = position) }
      }
      is SeltaFenAction -> when (val delegateAction = onboardingAction.locationUiDelegateAction) {
        is LocationFound -> processError(delegateAction.coordinates)
        is LocationFailed -> {
          // Loading is cleared first; the fallback below sets it again until the region update
          // ends.
          addListener { copy(isLoading = false) }
          // A timed out location request falls back to the default coordinates
          if (delegateAction.error is TimeoutException) {
            processError(LocationDefaults.defaultCoordinates())
          }
        }
        LocationDenied -> addListener { copy(isLoading = false) }
        // A skipped request leaves the state, including loading, unchanged.
        LocationSkipped -> Unit
      }
      SkipConfirmed -> {
        updateState { copy(isLoading = true) }
        // The close effect is sent before the passed flag is saved; a save error is only logged.
        sendEffect(CloseOnboarding)
        val completable = NavigationHelper.applySchedulers(saveOnboardingPassedUseCase())
        addAction(completable.subscribeBy(onError = ErrorLogFunction(kind = 2)))
      }
      RequestNotifications -> notificationViewModelDelegate.handle(NotificationPermissionRequest)
    }
  }

  override fun register(effect: Effect) {
    // Effects that are not ItemsWrapper throw ClassCastException.
    sendEffect(effect as ItemsWrapper)
  }

  override fun getComponent(): EffectFlow {
    return effectRouter.getComponent()
  }

  override fun getLifecycle(): f0_2 {
    return stateStore.holder.data
  }

  /**
   * Runs two independent saves: the chosen Region through setRegionUseCase, and the region derived
   * for the stored region.
   */
  private fun processError(coordinates: Coordinates?) {
    // The region containing the coordinates, Moscow when there is none
    val region = if (coordinates != null) {
      // When regions overlap, the first entry in declaration order wins.
      Region.entries.firstOrNull { it.contains(coordinates) } ?: Region.MOSCOW
    } else {
      Region.MOSCOW
    }
    val completable = NavigationHelper.applySchedulers(setRegionUseCase(region))
    addAction(completable.subscribeBy(onError = ErrorLogFunction(kind = 3)))

    val regionStorage = updateRegionIfNeedUseCase.regionStorage
    // Without coordinates, the last known location is used, and a fresh request only when there is
    // none.
    val updateRegion = if (coordinates == null) {
      val locationRepository = updateRegionIfNeedUseCase.locationRepository as LocationRepositoryImpl
      val lastLocation = locationRepository.locationProvider.getLastLocation()
      val currentLocation = locationRepository.locationProvider.getLocation(false, null)
      val locatedRegion = lastLocation
        .switchIfEmpty(oh.a_2(currentLocation, 3))
        .map { RegionResolver.regionFor(it) }
      val changedRegion = ViewUtils2.combineWith(locatedRegion, (regionStorage as RegionStorageImpl).getRegion())
      jh.a_2(5, changedRegion) { newRegion ->
        (updateRegionIfNeedUseCase.regionStorage as RegionStorageImpl).saveRegion(newRegion)
      }
    } else {
      (regionStorage as RegionStorageImpl).saveRegion(RegionResolver.regionFor(coordinates))
    }
    val updateCompletable = NavigationHelper.applySchedulers(updateRegion)
      .doOnTerminate { addListener { copy(isLoading = false) } }
    addAction(updateCompletable.subscribeBy(onError = ErrorLogFunction(kind = 1)))
  }

  fun sendEffect(effect: ItemsWrapper) {
    effectRouter.register(effect)
  }

  companion object {
    /**
     * Saves the adult answer, then the passed flag; a failed first save skips the second.
     */
    fun setLoading(viewModel: OnboardingViewModel, isAdult: Boolean) {
      val completable = viewModel.saveUserAdultUseCase(isAdult)
        .andThen(viewModel.saveOnboardingPassedUseCase())
      val savingCompletable = NavigationHelper.applySchedulers(completable)
        .doOnTerminate { viewModel.setState { copy(isLoading = false) } }
      viewModel.addAction(
        savingCompletable.subscribeBy(onError = { error: Throwable -> Logger2.e(error) }),
      )
    }
  }
}
