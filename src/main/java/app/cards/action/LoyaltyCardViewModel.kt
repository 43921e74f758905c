package app.cards.action

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.f0_2
import androidx.recyclerview.widget.j1_2

import app.cards.args.AddCardArguments
import app.model2.CardsFragmentArguments
import app.mapping2.ScreenStateMapper
import app.cards.bonus.actions.DelayedAction
import app.cards.current.ButtonTextProvider
import app.card3.CardRepositoryImpl
import app.cards.details.CardDetailsState
import app.cards.functions.ScreenDataZipper
import app.common2.TypedHolder
import app.bonuses.BaseParcelableItem
import app.bonuses.BonusItem
import app.bonuses.CallSupport
import app.cards.model.CardSkeletonItem
import app.cards.model.LoyaltyCardsContent
import app.bonuses.OpenBottomSheet
import app.bonuses.OpenLink
import app.cards.model.ProductTagsUiModel
import app.bonuses.RemoveCardItem
import app.cards.remote.CardsRemoteDataSource
import partner.network.WalletBucketNetworkData
import app.checkout.state.ReloadAction
import app.cards.removal.errors.RemoveCardFailure
import mapping2.ZenreToMapper
import app.cards.type.FilterValueMapper
import app.db.DefaultValues
import app.nav.BaseViewModel
import app.product.effects.ProductEffectRouter
import app.effects2.ErrorHandler
import app.core.error.consumers.ErrorConsumers
import app.dialog.DialogResult
import app.dialog.PositiveDialogResult
import app.functions.FallbackFunction
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import app.module.EffectFlow
import app.jts.core.component.effect.EffectFlowRegistrar
import app.events2.CombinedHandler
import events.EventHandler
import app.loyalty.card.action.CloseCardAction
import app.loyalty.card.action.LoyaltyCardActionI
import app.loyalty.header.LoyaltyHeaderState
import app.loyalty.mapping.LevelFunctions
import app.settings3.Marker
import app.navigation2.BottomSheet
import app.navigation.options.FamilyInviteConfig
import app.petstories.domain.GetBonusAccountUseCase
import app.barcode.BarcodeViewModel
import app.search3.ErrorConsumer
import app.petstories.domain.familygroup.FamilyInviteRepository
import app.petstories.domain.familygroup.GetFamilyMemberBonusesUseCase
import app.petstories.domain.familygroup.LeaveFamilyUseCase
import app.providers.BonusRepositoryHolder
import app.providers.CardBonusHolder
import app.providers.CardRepositoryHolder
import app.petstories.domain.repository.ChatPageDataHolder
import app.petstories.domain.repository.ChatScreenStateHolder
import app.petstories.presentation.article.article.CheckProfileQuestionnaireRequiredUseCase
import profile4.ProfileConfigProvider
import profile4.ProfileSecondaryConfigProvider
import profile4.ResourceMapper
import app.profile.functions.ProfileCardCombiner
import loyalty2.LoyaltyLevelHolder
import loyalty.levels2.LoyaltyLevelMapper
import app.profile.settings.settings.ObserveLoyaltyLevelsUseCase
import app.rx.MaterializedZipper
import app.rx.OptionalValue
import app.screen.provider.ScreenProvider
import app.screens.cards.AddCardScreen
import zalrarix.FamilyScreen
import zalrarix.InviteToFamilyScreen
import helpers.NavigationHelper

import device.info.FragmentArgsUtil

import kotlin.NoWhenBranchMatchedException

import ru.av.vkusomania.R

/**
 * View model for the loyalty cards screen. It holds the screen state in a reducer store, handles
 * every ActionResult event, and sends one-off effects through effectHandler.
 */
class LoyaltyCardViewModel(
    savedStateHandle: SavedStateHandle,
    reloadCard: CardRepositoryHolder,
    getUserThemeUseCase: LoyaltyLevelMapper,
    private val args: CardsFragmentArguments,
    private val navigator: Marker,
    private val screenProvider: ScreenProvider,
    private val observeLoyaltyLevels: ObserveLoyaltyLevelsUseCase,
    private val getBonusAccountUseCase: GetBonusAccountUseCase,
    private val getCurrentLoyaltyLevelUseCase: LoyaltyLevelHolder,
    private val getUserPointsUseCase: ProfileConfigProvider,
    private val observeDynamicBarcodeUseCase: BarcodeViewModel,
    private val reloadLoyaltyDataUseCase: FamilyInviteRepository,
    private val levelCardUiModelMapper: ResourceMapper,
    private val partnerCardsMapper: TypedHolder,
    private val loyaltyStatusMapper: ZenreToMapper,
    private val loyaltyCardActionProcessorDelegate: CombinedHandler,
    private val screenTitleMapper: DefaultValues,
    private val removeCardUseCase: CardBonusHolder,
    private val errorHandler: ErrorHandler,
    private val getCardInfoUseCase: ChatPageDataHolder,
    private val cardTypeMapper: FilterValueMapper,
    private val getFamilyMemberBonusesUseCase: GetFamilyMemberBonusesUseCase,
    private val vkusomaniaCardSettingsStateMapper: ZenreToMapper,
    private val familyMemberCardSettingsStateMapper: TypedHolder,
    private val aeroflotCardSettingsStateMapper: ZenreToMapper,
    private val addCardSettingsStateMapper: FilterValueMapper,
    private val observeProfileDataUseCase: ProfileSecondaryConfigProvider,
    private val checkProfileQuestionnaireRequiredUseCase: CheckProfileQuestionnaireRequiredUseCase,
    private val currentCardMapper: ButtonTextProvider,
    private val cardInfoMapper: DefaultValues,
    private val leaveFamilyUseCase: LeaveFamilyUseCase,
    private val addCardToWalletUseCase: ChatScreenStateHolder,
    private val getTransferActiveProgramUseCase: BonusRepositoryHolder,
    private val addToWalletMapper: DefaultValues
) : BaseViewModel(), LifecycleHolder<LoyaltyCardState>,
    EventHandler<ActionResult>,
    EffectFlowRegistrar<LoyaltyCardFeature.Effect> {

    // Initial state shown until the loyalty data is loaded
    private val store = ReducerStore(
        LoyaltyCardState(
            LoyaltyCardsContent(
                -15577297,
                "",
                "",
                LoyaltyHeaderState(null, null, null, 15),
                listOf(CardSkeletonItem),
                emptyList(),
                R.string.loyalty_cards_screen_title_default,
                8,
                CardDetailsState(null, null, null, 2047)
            )
        ))

    // Effects from sendEffect and register both end up here, and getComponent exposes the flow
    // they are collected from.
    private val effectHandler: ProductEffectRouter = ProductEffectRouter()
    // OnCardItemSelected pushes card selections in here. The transfer, card info, selected card
    // and screen data flows all read the selected card from this relay.
    private val itemsRelay: xh.b_2<BaseParcelableItem> = kotlin.collections.a_2.y("create(...)")

    init {
        // Loading starts as soon as the view model is built, before the card and level
        // subscriptions below are added.
        loadScreenData()

        // Each new emission of the repository's cards stream is routed back into this view model,
        // and errors go to a separate consumer.
        addAction(
            NavigationHelper.applySchedulers(reloadCard.cardRepository.cardsStream).O(
                ContextProvider(this, 0),
                ErrorConsumer(26),
                FragmentArgsUtil.emptyAction
            )
        )

        addAction(
            NavigationHelper.applySchedulers(getUserThemeUseCase.observeLevels()).O(
                ContextProvider(
                    this,
                    1
                ),
                ErrorConsumer(27),
                FragmentArgsUtil.emptyAction
            )
        )

        addAction(loyaltyCardActionProcessorDelegate)
    }

    override fun addListener(reducer: (LoyaltyCardState) -> Unit) {
        store.addListener(reducer)
    }

    override fun removeListener(block: (LoyaltyCardState) -> Unit) {
        store.removeListener(block)
    }

    override fun register(effect: LoyaltyCardFeature.Effect) {
        sendEffect(effect)
    }

    override fun getComponent(): EffectFlow {
        return effectHandler.getComponent()
    }

    override fun getLifecycle(): LiveData<LoyaltyCardState> {
        return store.stateHolder.state
    }

    // Each ActionResult type needs a branch here, because any type left unhandled throws
    // NoWhenBranchMatchedException.
    override fun handle(action: ActionResult) {
        when (action) {
            FarmerInfoUiModel.AddCardClicked -> {
                val screen = AddCardScreen(AddCardArguments())
                navigator.launch(
                    screen,
                    BottomSheet(null, false, true, 23),
                    false,
                    *emptyArray()
                )
            }

            is NavigationButtonToDuplicateProductUiModel -> NavigationHelper.navigateBack(navigator)
            is BaseQuestViewHolder -> loadScreenData()
            is LoyaltyCardViewActionWrapper -> {
                // CloseCardAction is handled here as back navigation, and every other wrapped
                // action goes to the delegate.
                when (val innerAction = action.action) {
                    CloseCardAction -> NavigationHelper.navigateBack(navigator)
                    is LoyaltyCardActionI -> loyaltyCardActionProcessorDelegate.handle(innerAction)
                    else -> loyaltyCardActionProcessorDelegate.handle(innerAction)
                }
            }

            is OnCardItemSelected -> {
                val subject = itemsRelay
                val item = action.cardItem
                // Subscribers to the relay pick up this item as the current selection.
                subject.c(item)
            }

            is OptionSelected -> {
                val option = action.option
                when (option) {
                    is OpenLink -> {
                        // A link option with a null url sends no effect.
                        option.url?.let { sendEffect(FlowRetry(it)) }
                    }

                    is OpenBottomSheet -> {
                        NavigationHelper.openScreen(
                            navigator,
                            option.screen,
                            BottomSheet(null, false, false, 31),
                            *emptyArray()
                        )
                    }

                    is CallSupport -> {
                        sendEffect(ProfileScreenState(option.phoneNumber))
                    }

                    is BonusItem -> {
                        // Branches on the enum ordinal, so reordering the option type's constants
                        // changes which branch runs. Ordinal 0 runs the transfer flow, and ordinal
                        // 1 uses jh.d_2.a in its place.
                        val completable: bh.a_2 = when (option.type.ordinal) {
                            0 -> {
                                // Checks the profile questionnaire, then transfers for the selected card
                                val questionnaireCheck = checkProfileQuestionnaireRequiredUseCase.invoke(true)
                                val checkedSingle =
                                    jh.a_2(5, questionnaireCheck, ScreenStateMapper(13, this, option))
                                // The transfer is built from the card currently selected in
                                // itemsRelay, not from the option itself.
                                val selectedCard = lh.e_2(1, itemsRelay.x(), gh.e_2.y)
                                val mappedCard = lh.e_2(2, selectedCard, DataState(this, 0))
                                val transfer = jh.a_2(4, mappedCard, j1_2(option, 25))
                                checkedSingle.d(transfer)
                            }

                            1 -> jh.d_2.a

                            else -> throw NoWhenBranchMatchedException()
                        }
                        // Completion and failure handlers both receive this view model, and the
                        // failure handler also gets the option.
                        addAction(
                            uh.h_2.d(
                                NavigationHelper.applySchedulers(completable),
                                PromoType(this, 1),
                                DelayedAction(18, option, this)
                            )
                        )
                    }
                }
            }

            is AdditionalOptionsListUiModel -> {
                val option = action.option
                when (option) {
                    is RemoveCardItem -> sendEffect(NavHost(option))
                    ProductTagsUiModel -> sendEffect(ProductTagsSelected)
                    else -> {}
                }
            }

            FarmerInfoUiModel.FamilyClicked -> {
                val screen = FamilyScreen()
                val config = FamilyInviteConfig(false, false, null, 15)
                navigator.launch(screen, config, false, *emptyArray())
            }

            FarmerInfoUiModel.SelectedCardRequested -> {
                // Reads the selected card from the relay and passes it to the consumer on the
                // configured schedulers.
                val single = itemsRelay.x()
                val consumer = PromoType(this, 3)
                val scheduled = NavigationHelper.applySchedulers(single)
                val subscription = uh.h_2.h(scheduled, null, consumer, 1)
                addAction(subscription)
            }

            FarmerInfoUiModel.BackClicked -> NavigationHelper.navigateBack(navigator)
            FarmerInfoUiModel.CurrentStateRequested -> {
                val listener = PromoType(this, 2)
                removeListener(listener)
            }

            is DestructiveOptionSelected -> removeCardAction(action.result, action.card)
            is CardInfoRequested -> {
                // Profile data is combined with the selected card, and errors are only logged.
                val combined = bh.e_2.e(
                    observeProfileDataUseCase.invoke(),
                    itemsRelay,
                    ProfileCardCombiner(this, 10)
                )
                val first = combined.u(OptionalValue(null))
                addAction(
                    uh.h_2.f(
                        NavigationHelper.applySchedulers(first),
                        ErrorConsumers.logError,
                        PromoType(this, 0)
                    )
                )
            }

            is AddToWalletClicked -> {
                val cardNumber = action.cardNumber
                // Both casts throw ClassCastException if the repository or its data source is some
                // other implementation.
                val cardRepository = addCardToWalletUseCase.cardRepository as CardRepositoryImpl
                val dataSource = cardRepository.dataSource as CardsRemoteDataSource
                val completable = NavigationHelper.applySchedulers(
                    dataSource.api.addToWallet(WalletBucketNetworkData(cardNumber))
                )
                // Errors go to AddToWalletErrorConsumer, and completion uses the shared uh.h_2.c
                // handler.
                addAction(uh.h_2.d(completable, AddToWalletErrorConsumer(), uh.h_2.c))
            }

            InviteToFamily -> {
                navigator.launch(
                    InviteToFamilyScreen(),
                    BottomSheet(null, false, false, 31),
                    false,
                    *emptyArray()
                )
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }

    // Builds the screen from two chained stages: a one-time zip of bonus account, current level
    // and barcodes, then continuous updates. The BaseQuestViewHolder action also calls this to
    // reload.
    fun loadScreenData() {
        val bonusAccount = getBonusAccountUseCase.invoke()
        val currentLevel = kh.e0_2(
            getCurrentLoyaltyLevelUseCase.repository.observeCurrentLevel(),
            LevelFunctions.mapCurrentLevel,
            1
        )
        val barcodes = observeDynamicBarcodeUseCase.barcodes
        val zipper = ScreenDataZipper(this, 3)

        // Zips the materialized streams and dematerializes the result
        val zipped = bh.e_2.W(
            bh.e_2.a,
            gh.b_2(uh.d_2(MaterializedZipper(zipper), 1), 1),
            arrayOf<ek.b_2<*>>(bonusAccount.G(), currentLevel.G(), barcodes.G())
        )
        // Each source is materialized before zipping, and the zipped result is dematerialized
        // here.
        val dematerialized = kh.e0_2(zipped, gh.g_2.e, 0)
        val first = dematerialized.u(emptyList())
        val loaded = jh.s_2(oh.d_2(first, ContextProvider(this, 2), 1), FallbackFunction(5), null, 1)
        // ContextProvider 2 and 3 are attached to the initial load before it is converted with f
        // and chained ahead of the update streams.
        val initialLoad = oh.d_2(loaded, ContextProvider(this, 3), 3).f()

        val reload = reloadLoyaltyDataUseCase.invoke()
        val userPoints = getUserPointsUseCase.invoke()
        val bonusAccountUpdates = getBonusAccountUseCase.invoke()
        val loyaltyLevels = observeLoyaltyLevels.invoke()
        val relay = itemsRelay
        // Family bonuses are derived from each item that reaches the selection relay.
        val familyBonuses = kh.e0_2(relay, DataState(this, 1), 1)
            .y(DataState(this, 2), false, bh.e_2.a, bh.e_2.a)
        // The combined update streams are chained after the reload call.
        val screenData = reload.e(
            bh.e_2.g(
                arrayOf<ek.b_2<*>>(
                    userPoints,
                    bonusAccountUpdates,
                    loyaltyLevels,
                    observeDynamicBarcodeUseCase.barcodes,
                    familyBonuses,
                    relay
                ),
                gh.b_2(ScreenDataCombiner(this), 4),
                bh.e_2.a
            )
        )

        // Values and errors from the chained load both go back into this view model through
        // ContextProvider 4 and 5.
        addAction(
            NavigationHelper.applySchedulers(initialLoad.e(screenData)).O(
                ContextProvider(this, 4),
                ContextProvider(this, 5),
                FragmentArgsUtil.emptyAction
            )
        )
    }

    // Only a PositiveDialogResult removes the card, and any other dialog result does nothing.
    fun removeCardAction(result: DialogResult, card: RemoveCardItem) {
        if (result is PositiveDialogResult) {
            val cardNumber = card.cardNumber
            // Both casts throw ClassCastException if the repository or its data source is some
            // other implementation.
            val cardRepository = removeCardUseCase.cardRepository as CardRepositoryImpl
            // The card type is mapped to the partner type that the removal API expects.
            val partnerType = cardRepository.partnerTypeMapper.map(card.cardType)
            val dataSource = cardRepository.dataSource as CardsRemoteDataSource
            val removal = dataSource.api.removeCard(cardNumber, partnerType)
            // Cards are reloaded only after the removal call completes.
            val reload = jh.c_2(removeCardUseCase.cardsReloader.invoke(), 4)
            // Success goes to ReloadAction. Failure goes to RemoveCardFailure together with the
            // dialog result and the card, so it has the context of the removal attempt.
            addAction(
                NavigationHelper.applySchedulers(removal.d(reload))
                    .n(
                        ReloadAction(this, 1),
                        RemoveCardFailure(this, result, card, 1)
                    )
            )
        }
    }

    fun sendEffect(effect: LoyaltyCardFeature.Effect) {
        effectHandler.register(effect)
    }
}
