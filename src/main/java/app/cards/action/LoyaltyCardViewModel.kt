package app.cards.action

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import app.bonus4.BonusRepository
import app.bonuses.AddCardItem
import app.bonuses.BaseParcelableItem
import app.bonuses.BonusItem
import app.bonuses.BonusesTransferToClient
import app.bonuses.StampsTransferToClient
import app.bonuses.CallSupport
import app.bonuses.CardsFragmentUiModel
import app.bonuses.LogoutItem
import app.bonuses.LoyaltyCard
import app.bonuses.OpenBottomSheet
import app.bonuses.OpenLink
import app.bonuses.RemoveCardItem
import app.card3.CardRepositoryImpl
import app.cards.args.AddCardArguments
import app.cards.model.CardSkeletonItem
import app.effects2.ErrorHandler
import app.barcode.BarcodeViewModel
import app.loyalty.status.LoyaltyStatusViewUIModelMapper
import app.wallet.AddCardToWalletParams
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import profile4.ProfileConfigProvider
import app.questionnaire.CheckProfileQuestionnaireRequiredUseCase
import app.screens.cards.AddCardScreen
import ru.av.feature.loyalty.screens.cards.model.BonusesTransferProfileUnfilledException
import app.exchange.ExchangeScreenArguments
import loyalty.card.CardType
import cardsactions.CardsAction
import loyalty.screens.factories.ExchangeScreen
import loyalty.screens.factories.UserPointsTransferScreen
import transferargs.ClientTransferArguments
import transferargs.StampsTransferArguments
import app.events2.Action2
import app.events2.CombinedHandler
import app.events2.EventHandler
import app.loyalty.model.LoyaltyStatusViewUiModel
import app.loyaltycard.actions.BackClicked
import app.model2.CardsFragmentArguments
import app.model2.CardsListType
import app.module.Effect
import app.module.EffectFlow
import app.module.Registrar
import app.nav.BaseViewModel
import app.navigation2.AppRouter
import app.navigation2.BottomSheet
import app.navigation5.NavigationBarUiModel
import app.product.effects.ProductEffectRouter
import app.rx.operators.ValueBox
import app.screen.provider.ScreenProvider
import app.search3.ErrorConsumer
import app.settings3.Marker
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import bonus.account.BonusAccount
import bonus.account.ContentItemWrapper
import family.LeaveFamilyUseCase
import helpers.NavigationHelper
import io.reactivex.rxjava3.subjects.BehaviorSubject
import partner.network.WalletBucketNetworkData
import loyalty.levels2.LoyaltyLevelMapper
import updates.CheckedResult
import app.extensions.launch
import app.navigation2.Navigation
import zalrarix.FamilyScreen
import zalrarix.InviteToFamilyScreen

import kotlin.NoWhenBranchMatchedException

import ru.av.vkusomania.R

/**
 * View model for the loyalty cards screen. It holds the screen state in a reducer store, handles
 * every ActionResult event, and sends one-off effects through effectHandler.
 */
internal class LoyaltyCardViewModel(
    savedStateHandle: SavedStateHandle,
    private val reloadCard: BonusRepository,
    getUserThemeUseCase: LoyaltyLevelMapper,
    private val args: CardsFragmentArguments,
    private val navigator: Marker,
    private val screenProvider: ScreenProvider,
    private val getBonusAccountUseCase: BonusRepository,
    private val getUserPointsUseCase: ProfileConfigProvider,
    private val observeDynamicBarcodeUseCase: BarcodeViewModel,
    private val reloadLoyaltyDataUseCase: () -> Completable,
    private val loyaltyStatusMapper: LoyaltyStatusViewUIModelMapper,
    private val loyaltyCardActionProcessorDelegate: CombinedHandler,
    private val removeCardUseCase: CardRepositoryImpl,
    val errorHandler: ErrorHandler,
    private val settingsItemsMapper: (BonusAccount?, loyalty.card.Card) -> List<Any>,
    private val checkProfileQuestionnaireRequiredUseCase: CheckProfileQuestionnaireRequiredUseCase,
    private val leaveFamilyUseCase: LeaveFamilyUseCase,
) : BaseViewModel(), LifecycleHolder<FamilyUpdate>,
    EventHandler,
    Registrar<Effect> {

    // Initial state shown until the loyalty data is loaded
    private val store = ReducerStore<FamilyUpdate>(
        Loading(
            CardsFragmentUiModel(
                ContentItemWrapper.DEFAULT_THEME_COLOR,
                "",
                "",
                LoyaltyStatusViewUiModel(),
                listOf(CardSkeletonItem),
                emptyList(),
                R.string.loyalty_cards_screen_title_default,
                8,
                NavigationBarUiModel()
            )
        ))

    // Effects from sendEffect and register both end up here, and getComponent exposes the flow
    // they are collected from.
    private val effectHandler: ProductEffectRouter = ProductEffectRouter()
    // OnCardItemSelected pushes card selections in here. The settings list reads the selected
    // card from this relay.
    private val itemsRelay: BehaviorSubject<BaseParcelableItem> = BehaviorSubject.create()

    /** The account as last loaded: the partner cards and the selected card's settings are built from it. */
    private var account: BonusAccount? = null

    init {
        // Loading starts as soon as the view model is built, before the card and level
        // subscriptions below are added.
        loadScreenData()

        // Each new emission of the repository's cards stream is routed back into this view model,
        // and errors go to a separate consumer.
        addAction(
            NavigationHelper.applySchedulers(reloadCard.bonusMemorySource.changes).subscribe(
                { box: ValueBox<BonusAccount?> -> box.value?.let { onAccountLoaded(it) } },
                ErrorConsumer(26)
            )
        )

        // The current level's colour is the screen's background.
        addAction(
            NavigationHelper.applySchedulers(getUserThemeUseCase.observeLevels()).subscribe(
                { theme -> addListener { it.withState(it.state.copy(backgroundColor = theme.themeColor)) } },
                ErrorConsumer(27)
            )
        )

        // The status row: the user's points and the barcode to pay with, as the loyalty tab shows them; the points
        // are fetched again with each load of the screen.
        val userPoints = getUserPointsUseCase.getConfig()
        val barcodes = observeDynamicBarcodeUseCase.dynamicBarcode
        addAction(
            NavigationHelper.applySchedulers(Flowable.combineLatest(userPoints, barcodes, loyaltyStatusMapper::map)).subscribe(
                { status -> addListener { it.withState(it.state.copy(loyaltyStatusUiModel = status)) } },
                { app.error3.Logger2.error(it) }
            )
        )

        addAction(loyaltyCardActionProcessorDelegate)
    }

    override fun addListener(reducer: (FamilyUpdate) -> FamilyUpdate) {
        store.addListener(reducer)
    }

    override fun removeListener(block: (FamilyUpdate) -> Unit) {
        store.removeListener(block)
    }

    override fun register(effect: Effect) {
        sendEffect(effect as FamilyDialogEvent)
    }

    override fun getComponent(): EffectFlow {
        return effectHandler.getComponent()
    }

    override fun getLifecycle(): LiveData<FamilyUpdate> {
        return store.getLifecycle()
    }

    // Each action type needs a branch here; any other action is ignored.
    override fun handle(action: Action2) {
        when (action) {
            FarmerInfoUiModel.AddCardClicked -> {
                val screen = AddCardScreen(AddCardArguments())
                navigator.launch(
                    screen,
                    BottomSheet(hasSwiper = true),
                    false,
                    *emptyArray()
                )
            }

            is NavigationButtonToDuplicateProductUiModel -> NavigationHelper.navigateBack(navigator)
            is BaseQuestViewHolder -> loadScreenData()
            is LoyaltyCardViewActionWrapper -> {
                // The card's back button is handled here as back navigation, and every other
                // wrapped action goes to the delegate.
                when (val innerAction = action.action) {
                    BackClicked -> NavigationHelper.navigateBack(navigator)
                    else -> loyaltyCardActionProcessorDelegate.handle(innerAction)
                }
            }

            is OnCardItemSelected -> {
                val subject = itemsRelay
                val item = action.cardItem
                // Subscribers to the relay pick up this item as the current selection.
                subject.onNext(item)
                showSettingsOf(item)
            }

            is OptionSelected -> {
                val option = action.option
                when (option) {
                    is OpenLink -> {
                        // A link option with a null url sends no effect.
                        option.url?.let { sendEffect(OpenBrowser(it)) }
                    }

                    is OpenBottomSheet -> {
                        NavigationHelper.openScreen(
                            navigator,
                            option.screen,
                            BottomSheet(),
                            *emptyArray()
                        )
                    }

                    is CallSupport -> {
                        sendEffect(OpenCallDialer(option.phoneNumber))
                    }

                    is BonusItem -> {
                        // Branches on the enum ordinal, so reordering the option type's constants
                        // changes which branch runs. Ordinal 0 runs the transfer flow, and ordinal
                        // 1 completes with nothing to do.
                        val completable: Completable = when (option.transferType.ordinal) {
                            0 -> {
                                // Checks the profile questionnaire, then transfers for the selected card
                                val questionnaireCheck = checkProfileQuestionnaireRequiredUseCase.invoke(true)
                                // An unfilled profile fails with the option attached, for the alert that asks to fill it.
                                val checkedSingle = questionnaireCheck.flatMapCompletable { unfilled ->
                                    if (unfilled) Completable.error(BonusesTransferProfileUnfilledException(option)) else Completable.complete()
                                }
                                // A transfer row opens the points transfer, bonuses or stamps to a client's phone, in a sheet.
                                val transfer = Completable.fromAction { openTransfer(option) }.subscribeOn(AndroidSchedulers.mainThread())
                                checkedSingle.andThen(transfer)
                            }

                            1 -> Completable.complete()

                            else -> throw NoWhenBranchMatchedException()
                        }
                        // A failure goes to the error handler, which shows the profile alert.
                        addAction(
                            NavigationHelper.applySchedulers(completable).subscribe({}, { errorHandler.showError(it, null) })
                        )
                    }
                }
            }

            is DestructiveOptionSelected -> {
                val option = action.option
                when (option) {
                    is RemoveCardItem -> sendEffect(ShowConfirmCardRemoveDialog(option))
                    LogoutItem -> sendEffect(ShowConfirmExitFromFamilyDialog.INSTANCE)
                    else -> {}
                }
            }

            is RemoveCardConfirm -> removeCardAction(action.messageFragmentAction, action.option)

            FarmerInfoUiModel.FamilyClicked -> {
                val screen = FamilyScreen()
                val config = Navigation()
                navigator.launch(screen, config, false, *emptyArray())
            }

            InviteToFamily.INSTANCE -> {
                navigator.launch(
                    InviteToFamilyScreen(),
                    BottomSheet(),
                    false,
                    *emptyArray()
                )
            }

            // The exit-from-family dialog's positive button: the member leaves, then his points and the cards load again.
            is CheckedResult -> addAction(
                NavigationHelper.applySchedulers(leaveFamilyUseCase().andThen(reloadLoyaltyDataUseCase()).andThen(getBonusAccountUseCase.getBonusAccount()))
                    .subscribe({ onAccountLoaded(it) }, { errorHandler.showError(it, null) })
            )

            // The bonus settings' exchange button (the first commit's CardSelectionHandler, its last mode): the exchange of
            // the Aeroflot card on show, in a sheet.
            CardsAction.ITEM_CLICK -> {
                val card = (itemsRelay.value as? LoyaltyCard)?.domainModel as? loyalty.card.AeroflotCard ?: return
                val args = ExchangeScreenArguments(cardNumber = card.getCardNumber(), partnerLKUrl = null, cardType = CardType.AEROFLOT)
                (navigator as AppRouter).launch(ExchangeScreen(args), BottomSheet(), false)
            }

            // The wallet button: the card on show goes to the phone's wallet (CardSelectionHandler's mode 0); a box
            // holding null emits no effect.
            AddToGooglePayClicked.INSTANCE -> {
                val paramsOptional = ValueBox(walletParams((itemsRelay.value as? LoyaltyCard)?.domainModel))
                paramsOptional.value?.let { params ->
                    sendEffect(AddCardToWallet(params))
                }
            }

            // The wallet took the card: it goes into the wallet bucket on the server.
            is CardAddedToWalletSuccessfully -> {
                val cardNumber = action.cardNumber
                val completable = NavigationHelper.applySchedulers(
                    removeCardUseCase.cardApi.updateWallet(WalletBucketNetworkData(cardNumber))
                )
                // Errors go to the error handler, and completion needs nothing more.
                addAction(completable.subscribe({}, { errorHandler.showError(it, null) }))
            }
            else -> {}
        }
    }

    // Loads the account: the stored account's stream above builds the screen from it; a failure
    // shows the connection error with a retry.
    fun loadScreenData() {
        addListener { Loading(it.state) }
        val reload = reloadLoyaltyDataUseCase.invoke()
        addAction(NavigationHelper.applySchedulers(reload).subscribe({}, { app.error3.Logger2.error(it) }))
        addAction(
            NavigationHelper.applySchedulers(getBonusAccountUseCase.getBonusAccount()).subscribe(
                { onAccountLoaded(it) },
                { error ->
                    app.error3.Logger2.error(error)
                    if (error is ru.av.domain.entities.exception.UnauthorizedException) {
                        // A guest has no cards: the screen gives way to the sign-in, as the loyalty tab's guest card does.
                        NavigationHelper.navigateBack(navigator)
                        (navigator as AppRouter).launch(screenProvider.createAuthScreen(), app.navigation2.RootNavigation(), false)
                    } else addListener { CardsStates.connectionError(it) }
                }
            )
        )
    }

    /** The partner cards of [loaded], the selected one (or the first) with its settings. */
    private fun onAccountLoaded(loaded: BonusAccount) {
        account = loaded
        // The shop's card first, then the partner's, then a family member's (the first commit's card order).
        val cards = loaded.cards.sortedBy { card ->
            when (card) { is loyalty.card.VkusomaniaCard -> 0; is loyalty.card.AeroflotCard -> 1; is loyalty.card.FamilyMemberCard -> 3 }
        }.map { LoyaltyCard(CardsStates.cardUiModel(it), it) }
        // The card chosen in the carousel stays selected; at first, the card of the kind the screen was opened for.
        val selected = cards.firstOrNull { it.domainModel.id == (itemsRelay.value as? LoyaltyCard)?.domainModel?.id }
            ?: cards.firstOrNull { card -> isOfListType(card.domainModel) } ?: cards.firstOrNull()
        val settings = selected?.let { settingsItemsMapper(loaded, it.domainModel) }.orEmpty()
        // The card on show is the selection until the carousel picks another.
        selected?.let { itemsRelay.onNext(it) }
        addListener {
            Data(
                it.state.copy(
                    partnerCards = cards + AddCardItem,
                    partnerCardsPosition = cards.indexOf(selected),
                    settingsContent = settings.filterIsInstance<android.os.Parcelable>(),
                    saveToGpayVisibility = walletButtonVisibility(selected?.domainModel),
                )
            )
        }
    }

    /** The transfer screen of [option]: bonuses or stamps to a client's phone. */
    private fun openTransfer(option: BonusItem) {
        val arguments = if (option is StampsTransferToClient) StampsTransferArguments else ClientTransferArguments
        (navigator as AppRouter).launch(UserPointsTransferScreen(arguments), BottomSheet(), false)
    }

    private fun isOfListType(card: loyalty.card.Card) = when (args.type) {
        CardsListType.VKUSOMANIA -> card is loyalty.card.VkusomaniaCard
        CardsListType.AEROFLOT -> card is loyalty.card.AeroflotCard
        CardsListType.FAMILY_MEMBER -> card is loyalty.card.FamilyMemberCard
        // The main card first: the user's own, or the family's once a member picked it (his own then not active).
        CardsListType.FIRST_IN_LIST -> (card as? loyalty.card.VkusomaniaCard)?.isActive ?: (card as? loyalty.card.FamilyMemberCard)?.isActive ?: false
    }

    /** The settings of the card the carousel stopped on. */
    private fun showSettingsOf(item: BaseParcelableItem) {
        // The add-card placeholder has no settings and no wallet button.
        if (item == AddCardItem) return addListener { it.withState(it.state.copy(settingsContent = emptyList(), saveToGpayVisibility = walletButtonVisibility(null))) }
        val card = (item as? LoyaltyCard)?.domainModel ?: return
        val settings = settingsItemsMapper(account, card).filterIsInstance<android.os.Parcelable>()
        addListener { it.withState(it.state.copy(settingsContent = settings, saveToGpayVisibility = walletButtonVisibility(card))) }
    }

    /** What the wallet is given for [card]: the shop's cards (its own and a family member's) go there, a partner's not. */
    private fun walletParams(card: loyalty.card.Card?): AddCardToWalletParams? = when (card) {
        is loyalty.card.VkusomaniaCard, is loyalty.card.FamilyMemberCard ->
            AddCardToWalletParams(card.getBarcode(), card.getCardNumber(), card.getCardType(), account?.owner?.firstName.orEmpty())
        else -> null
    }

    /** The wallet button shows for a card that the wallet takes. */
    private fun walletButtonVisibility(card: loyalty.card.Card?) =
        if (walletParams(card) != null) android.view.View.VISIBLE else android.view.View.GONE

    // Only the dialog's positive button removes the card, and any other dialog result does nothing.
    fun removeCardAction(result: updates.MessageFragmentAction, card: RemoveCardItem) {
        if (result is CheckedResult) {
            val cardNumber = card.cardNumber
            // The card type is mapped to the partner type that the removal API expects.
            val removal = removeCardUseCase.removeCard(cardNumber, card.cardType)
            // Cards are reloaded only after the removal call completes; a failure goes to the
            // error handler.
            addAction(
                NavigationHelper.applySchedulers(removal.andThen(getBonusAccountUseCase.getBonusAccount()))
                    .subscribe(
                        { onAccountLoaded(it) },
                        { errorHandler.showError(it, null) }
                    )
            )
        }
    }

    fun sendEffect(effect: FamilyDialogEvent) {
        effectHandler.register(effect)
    }
}
