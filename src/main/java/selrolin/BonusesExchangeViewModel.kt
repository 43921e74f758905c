/*
 * Drives the bonuses-and-miles exchange screen. It loads the exchange rate for the current
 * direction when created and on each toggle, and records the amounts typed. It enables the main
 * button once the source-currency amount reaches the state's minimum. On submit it sends a signed
 * partner request, reloads points and navigates back. State changes reach the ReducerStore as
 * reducers through addListener, or as blocks through removeListener that read the state and
 * dispatch a copy via setState.
 */
package selrolin

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import bonus.account.ConversionData
import bonus.account.ConversionRequest
import app.card2.BonusNetworkSource as ConversionRemoteDataSource
import app.product.effects.ProductEffectRouter
import app.module.EffectFlow
import app.module.Registrar
import app.effects2.ErrorHandler
import events.EventHandler
import app.exchange.ExchangeScreenArguments
import helpers.NavigationHelper
import app.settings3.Marker
import partner.network.ExchangeRequestNetworkData as PartnerConversionRequest
import app.providers.BonusRepositoryProvider
import app.providers.ConversionProvider
import app.bonus4.BonusRepository
import app.bonuses.LoadingStatus
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import utils.DateUtils2
import app.nav.BaseViewModel

internal class BonusesExchangeViewModel(
    savedStateHandle: SavedStateHandle,
    private val getExchangeRateUseCase: ConversionProvider,
    private val convertBonusesUseCase: BonusRepositoryProvider,
    private val navController: Marker,
    private val arguments: ExchangeScreenArguments,
    val errorHandler: ErrorHandler,
    private val reloadUserPointsUseCase: () -> io.reactivex.rxjava3.core.Completable,
) : BaseViewModel(), EventHandler<BonusesExchangeAction>, LifecycleHolder<BonusesExchangeState>,
    Registrar<BonusesExchangeEffect> {

    /**
     * Starts from BonusesExchangeInitialState and backs the LiveData returned by getLifecycle.
     */
    private val stateHolder = ReducerStore(BonusesExchangeInitialState)
    private val effectHandler = ProductEffectRouter()

    /**
     * Starts as bonuses to miles; it decides which stored amount getButtonState checks and which
     * amount is signed.
     */
    private var exchangeMode = ConversionRequest.BONUSES_TO_MILES
    /**
     * Both amounts stay null until the first ItemAction, and every reader treats null as 0.
     */
    private var bonusAmount: Int? = null
    private var milesAmount: Int? = null
    /**
     * Code typed by the user; while it is null, SubmitExchange does nothing.
     */
    private var pendingInput: String? = null

    /**
     * The rate for the starting direction is requested as soon as the view model is built.
     */
    init {
        loadExchangeRate(exchangeMode)
    }

    override fun addListener(reducer: (BonusesExchangeState) -> BonusesExchangeState) {
        stateHolder.addListener(reducer)
    }

    override fun register(effect: BonusesExchangeEffect) {
        effectHandler.sendEffect(effect)
    }

    override fun handle(action: BonusesExchangeAction) {
        when (action) {
            is ToggleExchangeMode -> {
                // Flips between the two directions, keeps any other mode value as is, and then
                // reloads the rate for the resulting mode.
                exchangeMode = when (exchangeMode) {
                    ConversionRequest.BONUSES_TO_MILES -> ConversionRequest.MILES_TO_BONUS
                    ConversionRequest.MILES_TO_BONUS -> ConversionRequest.BONUSES_TO_MILES
                    else -> exchangeMode
                }
                loadExchangeRate(exchangeMode)
            }
            is ItemAction -> {
                // firstAmount belongs to the currency converted from: bonuses in bonuses-to-miles,
                // miles in miles-to-bonuses; other modes store nothing.
                when (action.mode) {
                    ConversionRequest.BONUSES_TO_MILES -> {
                        bonusAmount = action.firstAmount
                        milesAmount = action.secondAmount
                    }
                    ConversionRequest.MILES_TO_BONUS -> {
                        milesAmount = action.firstAmount
                        bonusAmount = action.secondAmount
                    }
                    else -> Unit
                }
                // Runs after the amounts are stored so the button sees them; the button follows
                // exchangeMode while selectedMode takes the action's mode.
                removeListener { state ->
                    setState(state.copy(selectedMode = action.mode, buttonState = getButtonState(state.minAmount)))
                }
            }
            DismissError -> removeListener { state -> setState(state.copy(error = null)) }
            SubmitExchange -> pendingInput?.let { submitExchange(it) }
            is PendingInputChanged -> this.pendingInput = action.input
            is ShowMessageAction -> register(ShowMessageEffect(action.message))
        }
    }

    override fun removeListener(block: (BonusesExchangeState) -> Unit) {
        stateHolder.removeListener(block)
    }

    override fun getComponent(): EffectFlow = effectHandler.effects()

    override fun getLifecycle(): LiveData<BonusesExchangeState> = stateHolder.stateHolder.state

    /**
     * With minAmount 100 in bonuses-to-miles, 150 bonuses give ACTIVE and a missing amount counts
     * as 0, giving DISABLE; a minAmount of 0 gives ACTIVE even with no amount.
     */
    fun getButtonState(minAmount: Int): LoadingStatus {
        val currentAmount = when (exchangeMode) {
            ConversionRequest.BONUSES_TO_MILES -> bonusAmount
            ConversionRequest.MILES_TO_BONUS -> milesAmount
            else -> null
        } ?: 0

        return if (currentAmount >= minAmount) LoadingStatus.ACTIVE else LoadingStatus.DISABLE
    }

    /**
     * On success the rate and the mode it was loaded for go into state; on failure the error
     * handler gets a retry that loads the same mode again.
     */
    private fun loadExchangeRate(mode: ConversionRequest) {
        addAction(
            NavigationHelper.applySchedulers(getExchangeRateUseCase.observeConversion(mode))
                .subscribe(
                    { rate -> addListener { state -> state.copy(exchangeRate = rate, selectedMode = mode) } },
                    { error -> errorHandler.showError(error) { loadExchangeRate(mode) } }
                )
        )
    }

    /**
     * Missing amounts are sent as 0.
     */
    private fun submitExchange(code: String) {
        val bonusAmount = bonusAmount ?: 0
        val milesAmount = milesAmount ?: 0

        val conversionData = ConversionData(
            type = exchangeMode,
            bonusAmount = bonusAmount,
            milesAmount = milesAmount,
            cardNumber = arguments.cardNumber,
            code = code,
            cardType = arguments.cardType
        )

        // The mapper and network source come from the repository; these casts throw if the
        // provider holds other types.
        val repository = convertBonusesUseCase.repository as BonusRepository
        val requestMapper = repository.conversionNetworkMapper
        val type = conversionData.type
        val conversionType = requestMapper.conversionTypeMapper.map(type)
        // The request carries the normalized card number, while the signature is computed over the
        // raw one.
        val cardNumber = DateUtils2.normalize(conversionData.cardNumber)
        val cardType = conversionData.cardType?.let { requestMapper.cardTypeToPartnerType.toPartnerType(it) }
        // The signature covers the amount of the currency being converted from
        val signedAmount = when (type) {
            ConversionRequest.BONUSES_TO_MILES -> conversionData.bonusAmount
            ConversionRequest.MILES_TO_BONUS -> conversionData.milesAmount
            else -> conversionData.bonusAmount
        }
        // Whatever the direction, the request's amount is the bonus amount, sent with the
        // signature over signedAmount and the signer's key id.
        val signer = requestMapper.cardAuthCodeProvider
        val request = PartnerConversionRequest(
            cardNumber,
            conversionData.code,
            conversionType,
            conversionData.bonusAmount,
            signer.sign(signedAmount, conversionData.cardNumber, conversionData.code ?: ""),
            signer.keyId,
            cardType
        )
        val dataSource = repository.bonusNetworkSource as ConversionRemoteDataSource

        // The button shows loading on subscribe and is recomputed on success or failure; a failure
        // offers a retry that resends the same code with the amounts read again.
        addAction(
            // Once exchanged, the user's points are read again for the screens that show them (a failed read keeps the old ones).
            NavigationHelper.applySchedulers(dataSource.cardsApi.convertExchange(request).andThen(reloadUserPointsUseCase().onErrorComplete()))
                .doOnSubscribe { showBlockingLoading() }
                .doOnTerminate { hideBlockingLoading() }
                .subscribe(
                    {
                        addListener { state -> state.copy(isExchanged = true) }
                        // The exchange went through: the screen closes.
                        NavigationHelper.navigateBack(navController)
                    },
                    { error -> errorHandler.showError(error) { submitExchange(code) } }
                )
        )
    }

    // The main button shows its progress while the exchange is sent.
    private fun showBlockingLoading() = addListener { state -> state.copy(buttonState = LoadingStatus.LOADING) }

    /**
     * Restores ACTIVE or DISABLE from the current amounts and the state's minimum.
     */
    private fun hideBlockingLoading() = addListener { state -> state.copy(buttonState = getButtonState(state.minAmount)) }

    fun setState(state: BonusesExchangeState) {
        stateHolder.dispatchState(state)
    }
}
