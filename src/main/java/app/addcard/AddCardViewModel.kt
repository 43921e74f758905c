/*
 * Drives the add-card screen: it loads partner card info for the card type in the arguments,
 * tracks the entered number and pin, and sends the add request. UI actions arrive through handle.
 * Screen state goes out through stateStore's LiveData, and one-off button and browser effects go
 * out through stateHolder. Request results come back through CardAddConsumer and
 * AddCardErrorConsumer, which call sendEffect, showState or dispatchState on this view model.
 * Loading starts in init, so the card info request is made while the object is being built.
 */
package app.addcard

import io.reactivex.rxjava3.core.Completable
import app.events2.Action2
import app.events2.EventHandler
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import app.benefits.model.BaseBenefitItem
import app.benefits.model.BenefitsHeader
import app.benefits.model.EmptyState
import app.benefits.model.FindPinCode
import app.benefits.model.ProgressState
import app.benefits.model.TemporarilyDeducedMile
import app.bonus4.BonusRepository
import app.ui.binding4.CardAdditionAction
import app.model2.AeroflotCardArguments
import app.model2.PaymentSource
import loyalty.card.AddCardRequest
import loyalty.card.CardType
import app.product.effects.ProductEffectRouter
import app.module.Effect
import app.module.EffectFlow
import app.module.Registrar
import app.effects2.ErrorHandler
import helpers.NavigationHelper
import app.wallet.card.CardTypeMapper
import app.settings3.Marker
import optionproviders.ButtonTextProvider
import app.filter.mapper.FilterValueMapper
import app.card3.CardRepositoryImpl
import partner.network.AddPartnerCardRequestNetworkData
import ru.av.vkusomania.R
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import signing.RequestSigner
import utils.DateUtils2
import app.providers.CardBonusProvider
import app.providers.CardRepositoryHolderJ
import app.nav.BaseViewModel

public class AddCardViewModel(
    savedStateHandle: SavedStateHandle,
    val arguments: PaymentSource,
    private val addCardUseCase: CardBonusProvider,
    private val initCardUseCase: CardRepositoryHolderJ,
    private val navController: Marker,
    private val privilegeToItemUiMapper: FilterValueMapper,
    val errorHandler: ErrorHandler
) :
    BaseViewModel(),
    EventHandler,
    Registrar<Effect>,
    LifecycleHolder<CardAdditionState> {
    /**
     * Last pin from FinishInputPinAction. It stays null until a pin is entered, and addCard then
     * sends an empty string in its place.
     */
    private var pin: String? = null
    /**
     * Carries the one-off effects (button text, loading flag, browser opening). getComponent
     * exposes its flow to the screen.
     */
    private val stateHolder: ProductEffectRouter = ProductEffectRouter()
    /**
     * Holds CardAdditionLoadingState until showState or CardAddConsumer dispatches a loaded state.
     */
    val stateStore: ReducerStore<CardAdditionState> = ReducerStore(CardAdditionLoadingState)

    /**
     * Last number from FinishInputCardNumberAction. It stays empty until then, and
     * AddCardClickedAction sends whatever is held here.
     */
    private var cardNumber: String = ""

    /**
     * This block comes after the fields above, so stateStore and stateHolder already exist when
     * the load's results come back through CardAddConsumer indices 1 and 2.
     */
    init {
        loadCardInfo(arguments.source)
    }

    override fun addListener(reducer: (CardAdditionState) -> CardAdditionState) {
        stateStore.addListener(reducer)
    }

    /**
     * Any Effect that is not a CardAdditionEffect fails this cast.
     */
    override fun register(effect: Effect) {
        sendEffect(effect as CardAdditionEffect)
    }

    /**
     * The Entered* row actions re-enter handle as Finish* actions, so number and pin are stored in
     * one place. Any action not listed reaches the last branch and throws
     * NoWhenBranchMatchedException.
     */
    override fun handle(action: Action2) {
        when (action) {
            is AddCardClickedAction -> addCard(cardNumber, pin, action.cardType)
            is FinishInputPinAction -> {
                // The button is enabled on every pin update, an empty pin included.
                sendEffect(ButtonTextEffect.Enabled)
                pin = action.pin
            }
            // The rows report what is entered as CardAdditionAction: a finished input.
            is CardAdditionAction.EnteredCardNumberAction -> handle(FinishInputCardNumberAction(action.value))
            is CardAdditionAction.EnteredAeroflotNumberAction -> handle(FinishInputCardNumberAction(action.value))
            is CardAdditionAction.EnteredPinAction -> handle(FinishInputPinAction(action.value))
            // A number of a length the card can't have turns the button off again.
            CardAdditionAction.ResetEnteredNumberAction -> sendEffect(ButtonTextEffect.Disabled)
            is FinishInputCardNumberAction -> {
                sendEffect(ButtonTextEffect.Enabled)
                cardNumber = action.cardNumber
            }
            is ReloadAction -> {
                sendEffect(ButtonTextEffect.Disabled)
                // The local copy lets the smart cast to AeroflotCardArguments apply. For any other
                // argument type, a reload only disables the button.
                val arguments = arguments
                if (arguments is AeroflotCardArguments) {
                    // The flag passed to showState is inputPin.
                    val pinRequired = arguments.inputPin
                    // Keeps the partner link of the current loaded state, or null while the screen
                    // is still loading.
                    val lastState = lifecycle.value as? CardAdditionLoadedState
                    showState(emptyList(), lastState?.partnerUrl, pinRequired)
                }
            }
            is StartLoadingAction -> sendEffect(ButtonTextEffect.Disabled)
            is StopLoadingAction -> sendEffect(ButtonTextEffect.Enabled)
            // The alert's button opens the partner's site (where the pin is found).
            ContentResult -> removeListener { state -> (state as? CardAdditionLoadedState)?.partnerUrl?.let { sendEffect(OpenBrowserAction(it)) } }
            NavigateBackEvent -> NavigationHelper.navigateBack(navController)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun removeListener(block: (CardAdditionState) -> Unit) {
        stateStore.removeListener(block)
    }

    override fun getComponent(): EffectFlow =
        stateHolder.component

    override fun getLifecycle(): LiveData<CardAdditionState> = stateStore.lifecycle

    /**
     * Chains three steps: the add call, clearing the stored refresh properties, and reading the
     * bonus account. If the add call fails, the later steps are skipped and the error reaches
     * AddCardErrorConsumer. On subscribe, CardAddConsumer index 0 sets the button to loading, and
     * success emits CardAdded. The subscription is handed to addAction.
     */
    fun addCard(
        cardNumber: String,
        pin: String?,
        cardType: CardType
    ) {
        val request = AddCardRequest(
            cardNumber,
            pin,
            cardType
        )
        val repository = addCardUseCase.cardRepository as CardRepositoryImpl
        val networkCardType = CardTypeMapper().toPartnerType(request.cardType)
        // The first network card type sends a normalized number and an encrypted pin
        val networkData = when (networkCardType.ordinal) {
            // Ordinal 0 puts the normalized number in the number field, but sign receives the
            // number as entered and the pin, or an empty string when the pin is null. keyId comes
            // from the same RequestSigner instance.
            0 -> {
                val number = request.cardNumber
                val normalizedNumber = DateUtils2.normalize(number)
                val pinCode = request.pin ?: ""
                val type = CardTypeMapper().toPartnerType(request.cardType)
                val encryptor = RequestSigner()
                val keyId = encryptor.keyId
                val encryptedData = encryptor.sign(1, number, request.pin ?: "")
                AddPartnerCardRequestNetworkData(normalizedNumber, pinCode, encryptedData, keyId, type)
            }
            else -> {
                // Every other type sends the number unchanged, the pin or an empty string, and
                // null for the signed data and the key.
                AddPartnerCardRequestNetworkData(request.cardNumber, request.pin ?: "", null, null, networkCardType)
            }
        }
        // Added: the cards are refreshed at their next load and the bonus account is read again.
        val a = repository.cardApi.addCard(networkData)
            .andThen(Completable.fromAction { repository.cardStorage.deleteRefreshProperties() })
            .andThen((addCardUseCase.bonusRepository as BonusRepository).getBonusAccount().ignoreElement())
        // The request runs only once this chain is subscribed.
        val d = NavigationHelper.applySchedulers(a)
            .doOnSubscribe(CardAddConsumer(this, 0))
            .subscribe({ sendEffect(ButtonTextEffect.CardAdded) }, AddCardErrorConsumer(this, cardNumber, pin, cardType))
        addAction(d)
    }

    /**
     * Also serves as the retry in CardAddConsumer's error branch. Each call registers a new
     * subscription through addAction.
     */
    fun loadCardInfo(cardType: CardType) {
        val cards = (initCardUseCase.cardRepository as CardRepositoryImpl).getCardsByType(cardType)
        addAction(
            NavigationHelper.applySchedulers(cards)
                .subscribe(CardAddConsumer(this, 1), CardAddConsumer(this, 2))
        )
    }

    fun sendEffect(effect: CardAdditionEffect) {
        stateHolder.emit(effect)
    }

    /**
     * Builds the Aeroflot list: the header first, then either the find-pin hint with ProgressState
     * or the deducted-miles hint with EmptyState, then the privileges. Example: inputPin true with
     * 3 privileges gives 1 + 2 + 3 = 6 rows and the primary button option.
     */
    fun showState(
        privileges: List<BaseBenefitItem>,
        partnerUrl: String?,
        inputPin: Boolean
    ) {
        val added = mutableListOf<BaseBenefitItem>().apply {
            add(
                BenefitsHeader(
                    R.color.partners_aeroflot,
                    R.drawable.ic_aeroflot_logo
                )
            )
            if (inputPin) {
                add(
                    FindPinCode(
                        R.string.adding_card_info_find_pin_code,
                        R.drawable.ic_24_info,
                        R.string.adding_card_info_find_pin_code_button
                    )
                )
                add(ProgressState)
            } else {
                add(
                    TemporarilyDeducedMile(
                        R.string.adding_card_info_temporarily_deduced_mile,
                        R.drawable.ic_24_info,
                        null
                    )
                )
                add(EmptyState)
            }
            addAll(privileges)
        }

        val settings = if (inputPin) {
            ButtonTextProvider.primaryOption()
        } else {
            ButtonTextProvider.secondaryOption()
        }
        // cardType is always AEROFLOT here, whatever the arguments' source is.
        val state = AeroflotState(
            cardType = CardType.AEROFLOT,
            content = added,
            settingsMainOption = settings,
            partnerUrl = partnerUrl
        )
        stateStore.dispatchState(state)
    }

}
