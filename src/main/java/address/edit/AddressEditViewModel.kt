package address.edit

import addressedit.UserAddressModifier
import addressedit.UserAddressToAddressEditFragmentStateMapper
import addressvalidation.AddressEditValidationStrategy
import androidx.lifecycle.SavedStateHandle
import app.effects2.ErrorHandler
import events.EventHandler
import app.rx.applySchedulers
import extensions.navigateBack
import features.FeatureToggle
import featuretoggle.IsFeatureToggleEnabledUseCase
import io.reactivex.rxjava3.kotlin.subscribeBy
import navigation.NavigationController
import app.address.edit.AddressEditScreenArguments
import app.store3.ReducerStore
import store.StateStore
import app.user.model.UserAddress
import useraddress.GetSavedAddressUseCase
import useraddress.GetSavedDeliveryAddressUseCase
import userprofile.UpdateUserAddressUseCase
import viewmodel.BaseViewModel

/**
 * Address load starts in init, so the screen shows Loading until the chosen use case emits a
 * mapped state.
 */
class AddressEditViewModel constructor(
    savedStateHandle: SavedStateHandle,
    val navController: NavigationController,
    val errorHandler: ErrorHandler,
    val arguments: AddressEditScreenArguments,
    val getSavedAddressUseCase: GetSavedAddressUseCase,
    val getSavedDeliveryAddressUseCase: GetSavedDeliveryAddressUseCase,
    val userAddressToAddressEditFragmentStateMapper: UserAddressToAddressEditFragmentStateMapper,
    val addressEditValidationStrategy: AddressEditValidationStrategy,
    val userAddressModifier: UserAddressModifier,
    val updateUserAddressUseCase: UpdateUserAddressUseCase,
    isFeatureToggleEnabledUseCase: IsFeatureToggleEnabledUseCase
) : BaseViewModel(),
    EventHandler<AddressEditAction>,
    StateStore<AddressEditFragmentState> by ReducerStore<AddressEditFragmentState>(AddressEditFragmentState.Loading, 4) {

    /**
     * Assigned only when the load stream emits; reading it earlier, such as a save before loading
     * finishes, throws.
     */
    lateinit var userAddress: UserAddress

    init {
        // The toggle decides once which use case loads the address; each later emission of that
        // stream replaces the whole state.
        addDisposable(
            isFeatureToggleEnabledUseCase(FeatureToggle.TIMESLOTS_OLD_API)
                .toFlowable()
                .flatMap { isOldApiEnabled ->
                    if (isOldApiEnabled) {
                        getSavedAddressUseCase(arguments)
                    } else {
                        getSavedDeliveryAddressUseCase(arguments)
                    }
                }
                .doOnSubscribe { setState { AddressEditFragmentState.Loading } }
                .map { address -> address.also { userAddress = it } }
                .map { address -> userAddressToAddressEditFragmentStateMapper.map(address) }
                .applySchedulers()
                .subscribeBy(
                    onError = errorHandler::handle,
                    onNext = { state -> setState { state } }
                )
        )
    }

    /**
     * Saving merges the current form state into the loaded address; the screen closes only after
     * the update completes, while errors leave it open.
     */
    override fun handle(action: AddressEditAction): Unit = when (action) {
        is AddressEditAction.SaveAddress -> withState { state ->
            addDisposable(
                updateUserAddressUseCase(userAddressModifier.modify(userAddress, state))
                    .subscribeBy(
                        onError = errorHandler::handle,
                        onComplete = { navController.navigateBack() }
                    )
            )
        }
        // Leaves without saving any edits.
        AddressEditAction.Back -> navController.navigateBack()
        is AddressEditAction.UpdateAddress -> withState { state ->
            setState { addressEditValidationStrategy.validate(state, action) }
        }
    }
}
