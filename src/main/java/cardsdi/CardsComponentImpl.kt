package cardsdi

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.bonus4.BonusStepMapper
import app.cards.action.CardsErrorEffectHandler
import app.cards.action.CardsScreenItemsBuilder
import app.cards.action.LoyaltyCardViewModel
import app.deeplink.ConvertersKt
import app.di.MainComponentImpl
import app.loyalty.status.LoyaltyStatusViewUIModelMapper
import app.effects2.ErrorHandler
import app.error3.Logger2
import app.navigation2.requireNavigationControllerAny
import app.questionnaire.CheckProfileQuestionnaireRequiredUseCase
import app.rx.operators.ValueBox
import app.user.model.UserProfile
import helpers.NavigationHelper
import javax.inject.Provider
import partner.network.TransferActiveProgramNetworkData
import loyalty.card.TransferActiveProgram
import loyalty.levels2.LoyaltyLevelMapper
import rootdeps.RootDependenciesImpl
import ru.av.feature.loyalty.screens.cards.view.CardsFragment
import ru.av.vkusomania.App

/**
 * The loyalty cards screen's graph, one per fragment (the tree's `loyalty.cards.di.CardsComponent` builds it from
 * a loyalty and a core component that the tree does not hold): its view model over the app graph's bonus account
 * and cards, the router that opened the screen and the app's screen keys.
 */
class CardsComponentImpl(val fragment: CardsFragment) {
    private val app get() = fragment.requireContext().applicationContext as App
    private val graph get() = app.mainComponent.component() as MainComponentImpl
    private val screens = RootDependenciesImpl.lazyScreenProvider { app }

    /** The view model's error handler, whose alerts the fragment shows. */
    internal val errorHandlerProvider: Provider<ErrorHandler> = Provider { createViewModel().errorHandler }

    internal fun createViewModel(): LoyaltyCardViewModel = ViewModelProvider(
        fragment,
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val bonusRepository = graph.bonusRepositoryProvider.get() as app.bonus4.BonusRepository
                val navigator = fragment.requireNavigationControllerAny()
                // The transfers the program offers (SettingApi.getActiveProgram, BonusStepMapper 4) come in after the
                // screen opens; no card info or family bonuses are loaded yet.
                var program = TransferActiveProgram(null, null, null)
                val settings = { account: bonus.account.BonusAccount?, card: loyalty.card.Card ->
                    CardsScreenItemsBuilder(card.getCardType())(ValueBox(account), emptyList(), emptyList(),
                        program, UserProfile(phoneNumber = ""))
                }
                return LoyaltyCardViewModel(
                    SavedStateHandle(),
                    bonusRepository,
                    LoyaltyLevelMapper(graph.loyaltyRepositoryProvider.get()),
                    fragment.fragmentArguments,
                    navigator,
                    screens,
                    bonusRepository,
                    profile4.ProfileConfigProvider(graph.userProfileRepositoryProvider.get()),
                    graph.observeDynamicBarcodeUseCaseProvider.get(),
                    { graph.userProfileRepositoryProvider.get().observeUserProfile().ignoreElement() },
                    LoyaltyStatusViewUIModelMapper(ConvertersKt()),
                    CardCopyHandler(graph.clipboardManagerProvider.get()),
                    graph.cardRepository(),
                    CardsErrorEffectHandler(0),
                    settings,
                    CheckProfileQuestionnaireRequiredUseCase(graph.profileRepositoryProvider.get().profileStorage.profile),
                    family.LeaveFamilyUseCase(graph.familyCardApiProvider.get()),
                ).also { viewModel ->
                    // With the program in, the settings are built again with its transfer rows.
                    val load = graph.retrofitProvider.get().create(api.SettingApi::class.java).getActiveProgram()
                        .map(BonusStepMapper<TransferActiveProgramNetworkData, TransferActiveProgram>(bonusRepository, 4))
                    viewModel.addAction(NavigationHelper.applySchedulers(load)
                        .subscribe({ program = it; viewModel.loadScreenData() }, { Logger2.error(it) }))
                } as T
            }
        },
    )[LoyaltyCardViewModel::class.java]
}

/**
 * The cards' own actions that the screen hands on (the card action handler of the loyalty tab is not in the build):
 * a long press on the card number copies it.
 */
class CardCopyHandler(private val clipboardManager: android.content.ClipboardManager) : app.events2.CombinedHandler {
    private val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

    override fun handle(action: app.events2.Action2) {
        if (action is app.loyaltycard.actions.CopyCardNumber) {
            clipboardManager.setPrimaryClip(android.content.ClipData.newPlainText("card", action.cardNumber))
        }
    }

    override fun dispose() = disposables.dispose()

    override fun isDisposed() = disposables.isDisposed
}
