/*
 * Drives the onboarding screen from a single ReducerStore. On creation it loads the onboarding
 * data and maps it to a state, and it finishes onboarding when the load fails or yields no steps.
 * Actions reach handle, which reduces state through StateReducer, turns location results into a
 * stored region, or marks onboarding as passed on skip. One-off effects go through effectRouter.
 * Every Rx subscription made here is handed to addAction.
 */
package onboarding2

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import app.effects2.ErrorHandler
import app.error3.Logger2
import app.events2.Action2
import app.events2.EventHandler
import app.location.RegionInfoUseCase
import app.location.RegionResolver
import app.location.defaultCoordinates
import app.theme.mapping.SplashRepository
import ru.av.feature.seltafen.presentation.LocationUiDelegateAction
import ru.av.feature.seltafen.presentation.LocationViewModelDelegate
import mappers.OnboardingMapper
import onboardingdomain.GetOnboardingDataUseCase
import app.module.Effect
import app.module.EffectFlow
import app.module.Registrar
import app.nav.BaseViewModel
import app.navigation2.AppRouter
import app.product.effects.ProductEffectRouter
import address.Region
import helpers.NavigationHelper
import profile4.SettingsSyncProvider
import app.settings3.Marker
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import location.Coordinates
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.kotlin.subscribeBy

class OnboardingViewModel(
  savedStateHandle: SavedStateHandle,
  private val navController: Marker,
  private val onboardingMapper: OnboardingMapper,
  getOnboardingDataUseCase: GetOnboardingDataUseCase,
  private val saveOnboardingPassedUseCase: SettingsSyncProvider,
  // The adult answer is kept in the app's settings, as the settings repository's 18+ flag.
  private val saveUserAdultUseCase: SplashRepository,
  private val updateRegionIfNeedUseCase: RegionResolver,
  private val errorHandler: ErrorHandler,
  val locationViewModelDelegate: LocationViewModelDelegate,
  private val setRegionUseCase: RegionInfoUseCase
) : BaseViewModel(), EventHandler, Registrar<Effect>, LifecycleHolder<OnboardingFragmentState> {

  /**
   * StateReducer sets this on the first primary click on a geolocation step, so the location
   * request happens once and later clicks take the other branches.
   */
  var isLocationRequested = false

  /**
   * sendEffect and register both push into this router; getComponent exposes its flow.
   */
  private val effectRouter = ProductEffectRouter()

  /**
   * Starts loading, with no steps and no index, so currentStep is null until the mapped data is
   * dispatched.
   */
  val stateStore = ReducerStore(
    OnboardingFragmentState(
      steps = emptyList(),
      currentStepIndex = null,
      popupTitle = null,
      popupText = null,
      isLoading = true,
    ),
  )

  init {
    addAction(locationViewModelDelegate)

    val onboardingData = getOnboardingDataUseCase()
    // StateConsumer kind 0 raises loading on subscribe; kind 1 dispatches the mapped state or
    // finishes on empty steps; kind 2 finishes with the load error.
    addAction(
      NavigationHelper.applySchedulers(onboardingData)
        .doOnSubscribe(StateConsumer(kind = 0, this))
        .map<Any> { onboardingMapper.map(it) }
        .subscribe(
          StateConsumer(kind = 1, this),
          StateConsumer(kind = 2, this),
        ),
    )
  }

  /**
   * navController must be an AppRouter, or the cast throws. This runs only after saving onboarding
   * as passed completes.
   */
  fun processFinishOnboarding() {
    (navController as AppRouter).navigateBack(true)
  }

  /**
   * The error is only logged, and onboarding is still saved as passed. Navigation back waits for
   * that save, so a failed save is just logged and the screen stays open.
   */
  fun finishOnboarding(error: Throwable?) {
    if (error != null) {
      Logger2.e(error)
    }

    val completable = NavigationHelper.applySchedulers(saveOnboardingPassedUseCase.getSyncAction())
    addAction(
      completable.subscribeBy(onError = ErrorLogFunction(kind = 0), onComplete = FinishOnboardingFunction(this)),
    )
  }

  override fun addListener(reducer: (OnboardingFragmentState) -> OnboardingFragmentState) {
    stateStore.addListener(reducer)
  }

  /**
   * Hands the reducer to the store, just as addListener does; setState is an alias for this.
   */
  fun updateState(block: OnboardingFragmentState.() -> OnboardingFragmentState) {
    stateStore.addListener(block)
  }

  fun setState(block: OnboardingFragmentState.() -> OnboardingFragmentState) = updateState(block)

  override fun removeListener(block: (OnboardingFragmentState) -> Unit) {
    stateStore.removeListener(block)
  }

  override fun handle(action: Action2) {
    // Every incoming action is cast to MarkdownInfoItemUiModel, so any other Action2 type throws
    // here.
    when (val onboardingAction = action as MarkdownInfoItemUiModel) {
      is SecondaryButtonClick -> setState(StateReducer(kind = 1, this))
      is PrimaryButtonClick -> setState(StateReducer(kind = 0, this))
      is StepSelected -> {
        val position = onboardingAction.position
        // Selecting position 2, for example, only sets currentStepIndex to 2; loading and the
        // popup texts are untouched.
        setState { copy(currentStepIndex = position) }
      }
      is LocationDelegateAction -> when (val delegateAction = onboardingAction.locationUiDelegateAction) {
        is LocationUiDelegateAction.Received -> processError(delegateAction.data)
        LocationUiDelegateAction.ProviderDisabled -> {
          setState { copy(isLoading = false) }
          // With no fix to be had, the default coordinates stand in.
          processError(defaultCoordinates())
        }
        // A denied permission only clears loading; no region is set and no fallback coordinates
        // are used.
        LocationUiDelegateAction.PermissionDenied -> setState { copy(isLoading = false) }
        // A request under way leaves the state, including loading, unchanged.
        is LocationUiDelegateAction.Requested -> Unit
      }
      // The screen closes at once while the passed flag saves in the background; a failed save is
      // only logged and does not reopen anything.
      SkipConfirmed -> {
        updateState { copy(isLoading = true) }
        sendEffect(CloseOnboarding)
        val completable = NavigationHelper.applySchedulers(saveOnboardingPassedUseCase.getSyncAction())
        addAction(completable.subscribeBy(onError = ErrorLogFunction(kind = 2)))
      }
      else -> Unit
    }
  }

  override fun register(effect: Effect) {
    // Effects registered from outside must be ItemsWrapper instances, or the cast throws.
    sendEffect(effect as ItemsWrapper)
  }

  override fun getComponent(): EffectFlow {
    return effectRouter.getComponent()
  }

  override fun getLifecycle(): LiveData<OnboardingFragmentState> {
    return stateStore.getLifecycle()
  }

  /**
   * Requests the details for the chosen region and also stores a resolved region. Loading is
   * cleared when the store step ends, whether it succeeds or fails.
   */
  private fun processError(coordinates: Coordinates?) {
    // The region containing the coordinates, Moscow when there is none
    val region = if (coordinates != null) {
      // Region entries are checked in declaration order, and the first one containing the point
      // wins.
      Region.entries.firstOrNull { it.contains(coordinates) } ?: Region.MOSCOW
    } else {
      Region.MOSCOW
    }
    // This request runs separately from the save below, and its failure is only logged.
    val completable = NavigationHelper.applySchedulers(setRegionUseCase.getRegionDetails(region))
    addAction(completable.subscribeBy(onError = ErrorLogFunction(kind = 3)))

    val regionStorage = updateRegionIfNeedUseCase.regionsRepository
    // Without coordinates, the device's location is used, and the region is saved only when it
    // differs from the stored one.
    val updateRegion = if (coordinates == null) {
      val locatedRegion = updateRegionIfNeedUseCase.locationRepository.getLocation()
        .map { RegionResolver.resolveRegion(it) }
      // Both the located region and the stored code must arrive; if the located code equals the
      // stored one, the chain completes without a save.
      locatedRegion.zipWith(regionStorage.fetchRegionsOnce()) { newRegion, code -> newRegion to code }
        .flatMapCompletable { (newRegion, code) ->
          if (newRegion.code == code) Completable.complete() else regionStorage.saveRegion(newRegion)
        }
    } else {
      // With coordinates given, the resolved region is saved without comparing it to the stored
      // one.
      regionStorage.saveRegion(RegionResolver.resolveRegion(coordinates))
    }
    val updateCompletable = NavigationHelper.applySchedulers(updateRegion)
      .doOnTerminate { setState { copy(isLoading = false) } }
    addAction(updateCompletable.subscribeBy(onError = ErrorLogFunction(kind = 1)))
  }

  fun sendEffect(effect: ItemsWrapper) {
    effectRouter.register(effect)
  }

  companion object {
    /**
     * Saves the adult answer and, only if that succeeds, marks onboarding as passed. Loading is
     * cleared when the chain ends either way, errors are only logged, and no navigation follows.
     */
    fun setLoading(viewModel: OnboardingViewModel, isAdult: Boolean) {
      val completable = viewModel.saveUserAdultUseCase.updateConfirm18Plus(isAdult, true)
        .andThen(viewModel.saveOnboardingPassedUseCase.getSyncAction())
      val savingCompletable = NavigationHelper.applySchedulers(completable)
        .doOnTerminate { viewModel.setState { copy(isLoading = false) } }
      viewModel.addAction(
        savingCompletable.subscribeBy(onError = { error: Throwable -> Logger2.e(error) }),
      )
    }
  }
}
