/*
 * A saved-state view-model factory that holds every dependency of LoyaltyCardViewModel. The
 * fragment is passed to AbstractSavedStateViewModelFactory as the saved-state owner, with no
 * default arguments. When the AndroidX lifecycle asks for a view model, create builds a
 * LoyaltyCardViewModel with the framework-supplied SavedStateHandle first, followed by the stored
 * fields in constructor order. Each created view model shares this factory's use-case and mapper
 * instances.
 */
package loyalty.cards.di

import actions.LoyaltyCardActionProcessor
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import barcode.ObserveDynamicBarcodeUseCase
import bonus.GetBonusAccountUseCase
import cardactions.LoyaltyCardActionProcessorDelegate
import app.model2.CardsFragmentArguments
import cardsdomain.AddCardToWalletUseCase
import cardsdomain.GetCardInfoUseCase
import cardsdomain.GetTransferActiveProgramUseCase
import cardsdomain.ReloadLoyaltyCardUseCase
import cardsdomain.RemoveCardUseCase
import cardsettings.MapperAdapter
import currentlevel.GetCurrentLoyaltyLevelUseCase
import app.effects2.ErrorHandler
import family.GetFamilyMemberBonusesUseCase
import family.LeaveFamilyUseCase
import family.ReloadLoyaltyDataUseCase
import app.cards.action.LoyaltyCardViewModel
import loyaltylevels.ObserveLoyaltyLevelsUseCase
import mapping.CardMapperWrapper
import navigation.ScreenNavigator
import questionnaire.CheckProfileQuestionnaireRequiredUseCase
import resources.ResourcesHolder
import ru.av.feature.loyalty.screens.cards.view.CardsFragment
import app.screen.provider.ScreenProvider
import textmapping.ButtonTextProvider
import theme.GetUserThemeUseCase
import userdata.GetUserPointsUseCase
import userdata.LevelCardUiModelMapper
import userdata.ObserveProfileUseCase
import valuemapping.FilterValueMapper

/**
 * The fragment goes only to the superclass and is not kept as a field here; every other parameter
 * except the action delegate becomes a public field.
 */
class CardsViewModelFactory(
    fragment: CardsFragment,
    @JvmField val reloadCard: ReloadLoyaltyCardUseCase,
    @JvmField val getUserThemeUseCase: GetUserThemeUseCase,
    @JvmField val args: CardsFragmentArguments,
    @JvmField val navigator: ScreenNavigator,
    @JvmField val screenProvider: ScreenProvider,
    @JvmField val observeLoyaltyLevelsUseCase: ObserveLoyaltyLevelsUseCase,
    @JvmField val getBonusAccountUseCase: GetBonusAccountUseCase,
    @JvmField val getCurrentLoyaltyLevelUseCase: GetCurrentLoyaltyLevelUseCase,
    @JvmField val getUserPointsUseCase: GetUserPointsUseCase,
    @JvmField val observeDynamicBarcodeUseCase: ObserveDynamicBarcodeUseCase,
    @JvmField val reloadLoyaltyDataUseCase: ReloadLoyaltyDataUseCase,
    @JvmField val levelCardUiModelMapper: LevelCardUiModelMapper,
    @JvmField val partnerCardsMapper: CardMapperWrapper,
    @JvmField val loyaltyStatusMapper: MapperAdapter,
    loyaltyCardActionProcessorDelegate: LoyaltyCardActionProcessorDelegate,
    @JvmField val screenTitleMapper: ResourcesHolder,
    @JvmField val removeCardUseCase: RemoveCardUseCase,
    @JvmField val errorHandler: ErrorHandler,
    @JvmField val getCardInfoUseCase: GetCardInfoUseCase,
    @JvmField val cardTypeMapper: FilterValueMapper,
    @JvmField val getFamilyMemberBonusesUseCase: GetFamilyMemberBonusesUseCase,
    @JvmField val vkusomaniaCardSettingsStateMapper: MapperAdapter,
    @JvmField val familyMemberCardSettingsStateMapper: CardMapperWrapper,
    @JvmField val aeroflotCardSettingsStateMapper: MapperAdapter,
    @JvmField val addCardSettingsStateMapper: FilterValueMapper,
    @JvmField val observeProfileDataUseCase: ObserveProfileUseCase,
    @JvmField val checkProfileQuestionnaireRequiredUseCase: CheckProfileQuestionnaireRequiredUseCase,
    @JvmField val currentCardMapper: ButtonTextProvider,
    @JvmField val cardInfoMapper: ResourcesHolder,
    @JvmField val leaveFamilyUseCase: LeaveFamilyUseCase,
    @JvmField val addCardToWalletUseCase: AddCardToWalletUseCase,
    @JvmField val getTransferActiveProgramUseCase: GetTransferActiveProgramUseCase,
    @JvmField val addToWalletMapper: ResourcesHolder,
) : AbstractSavedStateViewModelFactory(fragment, null) {

    // The parameter's concrete delegate type is narrowed to the LoyaltyCardActionProcessor
    // interface, so the view model sees only that interface; the delegate class must implement it.
    @JvmField
    val loyaltyCardActionProcessorDelegate: LoyaltyCardActionProcessor = loyaltyCardActionProcessorDelegate

    // Neither key nor modelClass is consulted: whatever class is requested, a LoyaltyCardViewModel
    // is returned through an unchecked cast to T.
    public override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        // The handle is the only per-call argument. Every other argument is a field shared across
        // calls, in the same order the constructor received them, so reordering here must match
        // the view model's constructor exactly.
        return LoyaltyCardViewModel(
            handle,
            reloadCard,
            getUserThemeUseCase,
            args,
            navigator,
            screenProvider,
            observeLoyaltyLevelsUseCase,
            getBonusAccountUseCase,
            getCurrentLoyaltyLevelUseCase,
            getUserPointsUseCase,
            observeDynamicBarcodeUseCase,
            reloadLoyaltyDataUseCase,
            levelCardUiModelMapper,
            partnerCardsMapper,
            loyaltyStatusMapper,
            loyaltyCardActionProcessorDelegate,
            screenTitleMapper,
            removeCardUseCase,
            errorHandler,
            getCardInfoUseCase,
            cardTypeMapper,
            getFamilyMemberBonusesUseCase,
            vkusomaniaCardSettingsStateMapper,
            familyMemberCardSettingsStateMapper,
            aeroflotCardSettingsStateMapper,
            addCardSettingsStateMapper,
            observeProfileDataUseCase,
            checkProfileQuestionnaireRequiredUseCase,
            currentCardMapper,
            cardInfoMapper,
            leaveFamilyUseCase,
            addCardToWalletUseCase,
            getTransferActiveProgramUseCase,
            addToWalletMapper,
        ) as T
    }
}
