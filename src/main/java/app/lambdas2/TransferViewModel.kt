/*
 * Runs a points or stamps transfer form. The user's points and profile streams combine into a form
 * state, held in a ReducerStore and observed as LiveData. Amount and phone actions edit that state
 * through reducers that re-run both validations. Confirming sends the request to the bonus account
 * repository and, on success, opens the code entry sheet. The entered-code stream then registers a
 * success snackbar and navigates back.
 */
package app.lambdas2

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import app.effects2.ErrorHandler
import app.entercode.EnterCodeEventAcceptor
import app.entercode.EnterCodeScreen
import app.domain.BonusAccountRepository
import app.product.effects.ProductEffectRouter
import app.bonuses.LoadingStatus
import app.module.Effect
import app.style.CartClearData
import helpers.NavigationHelper
import events.EventHandler
import app.mapper.state.PointsValidationHolder
import app.mapper.state.ScreenDependencies
import app.mapper.state.TransferRequestMapper
import app.model2.ParcelableMarker
import app.module.Registrar
import app.nav.BaseViewModel
import app.navigation2.AppRouter
import app.navigation2.BottomSheet
import app.providers.BonusHolderN
import app.screen.provider.ScreenProvider
import app.settings3.Marker
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import app.validation.PointsValidation
import io.reactivex.rxjava3.core.Flowable
import profile4.ProfileConfigProvider
import profile4.ProfileSecondaryConfigProvider
import ru.av.vkusomania.R
import transferargs.StampsTransferArguments
import transferargs.TransferArguments

internal class TransferViewModel(
    savedStateHandle: SavedStateHandle,
    context: Context,
    val navController: Marker,
    val arguments: ParcelableMarker,
    val validateUserPointsTransferUseCase: BonusHolderN,
    observeUserProfileDataUseCase: ProfileSecondaryConfigProvider,
    getUserPointsUseCase: ProfileConfigProvider,
    val screenProvider: ScreenProvider,
    enterCodeEventPublisher: EnterCodeEventAcceptor,
    val accountDataMapper: ScreenDependencies,
    val stateReducer: PointsValidationHolder,
    val transferRequestMapper: TransferRequestMapper,
    val userPointsValidationStrategy: PointsValidation,
    val phoneValidationStrategy: PointsValidation,
    val errorHandler: ErrorHandler,
) : BaseViewModel(), EventHandler<TransferAction>, Registrar<Effect> by ProductEffectRouter(),
    LifecycleHolder<TransferState> {
    /**
     * Starts as InitialState; until the first combined emission arrives, edits return it unchanged
     * and confirming does nothing, since both need TransferData.
     */
    val store = ReducerStore<TransferState>(InitialState)

    /**
     * Picked once at construction: stamps wording for StampsTransferArguments, bonuses wording for
     * any other arguments.
     */
    val successMessage: String = if (arguments is StampsTransferArguments) {
        context.getString(R.string.stamps_transfer_result_success)
    } else {
        context.getString(R.string.bonuses_transfer_result_success)
    }
    val errorMessage: String = context.getString(R.string.bonuses_transfer_result_error)

    /**
     * combineLatest waits until points and profile have both emitted, then maps each new pair into
     * a whole new rendered state.
     */
    init {
        addAction(
            Flowable.combineLatest(
                getUserPointsUseCase.getConfig(),
                observeUserProfileDataUseCase.getConfig(),
            ) { points, profile -> this.accountDataMapper.map(points, profile) }
                .map { this.stateReducer.reduce(it) }
                .let(NavigationHelper::applySchedulers)
                .subscribe(StateOrEffectConsumer(this, 0)) { errorHandler.showError(it, null) }
        )
        // The code step's news that its code was accepted.
        addAction(
            Flowable.fromPublisher(enterCodeEventPublisher)
                .let(NavigationHelper::applySchedulers)
                .subscribe(StateOrEffectConsumer(this, 1)) { errorHandler.showError(it, null) }
        )
    }

    override fun addListener(reducer: (TransferState) -> TransferState) {
        store.addListener(reducer)
    }

    /**
     * Amount text that isn't an Int becomes 0: "12a" or "" gives 0, "150" gives 150. Confirm only
     * reads the state and transfers just when the form is loaded and ACTIVE, so taps while LOADING
     * are dropped.
     */
    override fun handle(action: TransferAction) = when (action) {
        is PointsValueChangedAction -> addListener { it.edit { copy(pointsToTransfer = action.value.toIntOrNull() ?: 0) } }
        is PhoneChangedAction -> addListener { it.edit { copy(phoneTo = action.extractedPhone, phoneIsFilled = action.isFilled) } }
        is ConfirmTransferAction -> removeListener { (it as? TransferData)?.takeIf { it.actionButtonState == LoadingStatus.ACTIVE }?.let(::transfer) }
    }

    override fun removeListener(block: (TransferState) -> Unit) {
        store.removeListener(block)
    }

    override fun getLifecycle(): LiveData<TransferState> = store.lifecycle

    /** The loaded form with [change] applied, checked by both rules: the button is active when the amount and the phone pass. */
    private fun TransferState.edit(change: TransferData.() -> TransferData): TransferState {
        // Non-loaded states pass through untouched, and change runs before validation so the
        // checks see the new values.
        val data = (this as? TransferData ?: return this).change()
        val pointsValid = userPointsValidationStrategy.validate(data.pointsToTransfer.toString(), data.maxPointsToTransfer)
        // The phone passes whenever its input is hidden; when isFilled is false an empty string is
        // validated, so a half-typed number counts as empty.
        val phoneValid = !data.phoneInputIsVisible || phoneValidationStrategy.validate(data.phoneTo.orEmpty().takeIf { data.phoneIsFilled }.orEmpty(), 0)
        // isError only flags an amount above the maximum: with max 500, 600 sets it, while 0
        // leaves it false even though the button may still be disabled.
        return data.copy(
            isError = data.pointsToTransfer > data.maxPointsToTransfer,
            actionButtonState = if (pointsValid && phoneValid) LoadingStatus.ACTIVE else LoadingStatus.DISABLE,
        )
    }

    /**
     * Checks the transfer of [state] (the merged LambdaDispatcher's state branch, the validate use case's server check):
     * the button shows its progress while it goes; then the code step opens with the request in a sheet over it
     * (IndexedCallback 22's work), which asks the server to send its SMS code and confirms the transfer with that code; an
     * error shows the server's reason.
     */
    private fun transfer(state: TransferData) {
        // Built from the state captured at the tap and the screen's transfer arguments.
        val request = transferRequestMapper.map(state, arguments as TransferArguments)
        val repository = validateUserPointsTransferUseCase.bonusRepository as BonusAccountRepository
        // Subscribing renders LOADING, which also blocks repeat confirms; on error, doOnError
        // restores the captured state with its ACTIVE button before errorHandler shows the
        // failure.
        addAction(
            NavigationHelper.applySchedulers(repository.validateTransfer(request))
                .doOnSubscribe { renderState(state.copy(actionButtonState = LoadingStatus.LOADING)) }
                .doOnError { renderState(state) }
                .subscribe(
                    {
                        // Restores the captured state before the sheet opens, so the button is
                        // ACTIVE again on return.
                        renderState(state)
                        (navController as AppRouter).launch(EnterCodeScreen(request), BottomSheet(), false)
                    },
                    { errorHandler.showError(it, null) },
                )
        )
    }

    /** The code step accepted the transfer's code (the transfer's kind 28): the success message shows and the screen closes. */
    fun codeAccepted() {
        // The effect is registered before navigating back and carries the success message chosen
        // at construction.
        register(ShowSnackBarEffect(CartClearData(messageText = successMessage)))
        NavigationHelper.navigateBack(navController)
    }

    /**
     * Used by the points and profile stream and by transfer to push a whole state through the
     * store.
     */
    fun renderState(state: TransferState) {
        store.dispatchState(state)
    }
}
