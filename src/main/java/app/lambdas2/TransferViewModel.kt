package app.lambdas2

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import app.blocks.ViewModelBlock
import app.counter.EnterCodeEventPublisher
import app.effects2.ErrorHandler
import app.effectstore.EffectStore
import events.EventHandler
import app.lambdas.LambdaDispatcher
import app.mapper.state.PointsValidationHolder
import app.mapper.state.ScreenDependencies
import app.mapper.state.TransferRequestMapper
import app.model2.ParcelableMarker
import app.model2.StampsMarker
import app.module.Registrar
import app.nav.BaseViewModel
import app.providers.BonusHolderN
import app.rx.invokeOnMainThread
import app.screen.provider.ScreenProvider
import app.settings3.Marker
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import app.validation.PointsValidation
import io.reactivex.rxjava3.core.Flowable
import profile4.ProfileConfigProvider
import profile4.ProfileSecondaryConfigProvider
import ru.av.vkusomania.R

internal class TransferViewModel(
    savedStateHandle: SavedStateHandle,
    context: Context,
    val navController: Marker,
    val arguments: ParcelableMarker,
    val validateUserPointsTransferUseCase: BonusHolderN,
    observeUserProfileDataUseCase: ProfileSecondaryConfigProvider,
    getUserPointsUseCase: ProfileConfigProvider,
    val screenProvider: ScreenProvider,
    enterCodeEventPublisher: EnterCodeEventPublisher,
    val accountDataMapper: ScreenDependencies,
    val stateReducer: PointsValidationHolder,
    val transferRequestMapper: TransferRequestMapper,
    val userPointsValidationStrategy: PointsValidation,
    val phoneValidationStrategy: PointsValidation,
    val errorHandler: ErrorHandler,
) : BaseViewModel(), EventHandler<TransferAction>, Registrar<ShowSnackBarEffect> by EffectStore(),
    LifecycleHolder<TransferState> {
    /**
     * Holds InitialState until the combined points and profile stream first emits.
     */
    val store = ReducerStore<TransferState>(InitialState)

    /**
     * StampsMarker arguments select the stamps wording; any other argument type gets the bonuses
     * message.
     */
    val successMessage: String = if (arguments is StampsMarker) {
        context.getString(R.string.stamps_transfer_result_success)
    } else {
        context.getString(R.string.bonuses_transfer_result_success)
    }
    val errorMessage: String = context.getString(R.string.bonuses_transfer_result_error)

    init {
        // combineLatest emits only after both sources have emitted once. After that, each points
        // or profile update remaps and re-reduces the whole state. An error goes to errorHandler
        // and ends this subscription.
        addAction(
            Flowable.combineLatest(
                getUserPointsUseCase.getConfig(),
                observeUserProfileDataUseCase.getConfig(),
            ) { points, profile -> this.accountDataMapper.map(points, profile) }
                .map { this.stateReducer.reduce(it) }
                .invokeOnMainThread()
                .subscribe(StateOrEffectConsumer(this, 0)) { errorHandler.handleError(it) }
        )
        // Entered-code events dispatch through the store after invokeOnMainThread. Their errors
        // are only logged, unlike the profile stream.
        addAction(
            Flowable.fromPublisher(enterCodeEventPublisher)
                .invokeOnMainThread()
                .subscribe(StateOrEffectConsumer(this, 1), ErrorConsumer(0))
        )
    }

    override fun addListener(reducer: (TransferState) -> TransferState) {
        store.addListener(reducer)
    }

    /**
     * This when is used as an expression without else, so every TransferAction subtype must be
     * listed here.
     */
    override fun handle(action: TransferAction) = when (action) {
        is PointsValueChangedAction -> dispatchAction(TransferStateBlock(0, this, action))
        is PhoneChangedAction -> dispatchAction(LambdaDispatcher(29, this, action))
        is ConfirmTransferAction -> dispatchAction(ViewModelBlock(this, 18))
    }

    override fun dispatchAction(block: (TransferState) -> Unit) {
        store.dispatchAction(block)
    }

    override fun getLifecycle(): LiveData<TransferState> = store.state()

    /**
     * Replaces the whole state, unlike reduce, which derives it from the current one.
     */
    fun renderState(state: TransferState) {
        store.dispatchState(state)
    }
}
