/*
 * Builds the LoyaltyCardViewModel for one CardsFragment. The loyalty dependencies are cast to
 * LoyaltyComponent and its core to CoreComponent, and the repositories taken from the core are
 * wrapped in use cases. Mappers are created fresh, and an action-processor delegate is assembled
 * from the clipboard, the vibrator, the message display and an auth-aware navigation delegate.
 * Everything is handed positionally to CardsViewModelFactory, and the view model is then looked up
 * in the fragment's viewModelStore.
 */
package loyalty.cards.di

import androidx.appcompat.app.e_2
import androidx.emoji2.text.q_2
import authcheck.AuthCheckUseCase
import authnav.AuthNavigationDelegate
import barcode.ObserveDynamicBarcodeUseCase
import bonus.GetBonusAccountUseCase
import cardactions.LoyaltyCardActionProcessorDelegate
import app.model2.CardsFragmentArguments
import cardsdomain.AddCardToWalletUseCase
import cardsdomain.GetCardInfoUseCase
import cardsdomain.GetTransferActiveProgramUseCase
import cardsdomain.ReloadLoyaltyCardUseCase
import cardsdomain.RemoveCardUseCase
import cardsettings.AeroflotCardSettingsMapper
import cardsettings.MapperAdapter
import checks.Preconditions
import composite.CardSettingsMapper
import core.CoreComponent
import currentlevel.GetCurrentLoyaltyLevelUseCase
import device.info.ClipboardVibratorUtils
import errorhandling.ErrorHandlerFactory
import app.effects2.ErrorHandler
import family.GetFamilyMemberBonusesUseCase
import family.LeaveFamilyUseCase
import app.cards.action.LoyaltyCardViewModel
import loyaltydi.LoyaltyComponent
import loyaltydi.LoyaltyDependencies
import loyaltylevels.ObserveLoyaltyLevelsUseCase
import mapping.CardMapperWrapper
import messagesapi.MessagesDependencies
import messagesdi.MessageDisplayProvider
import messagesdi.MessagesComponent
import navigation.ScreenNavigator
import resources.ResourcesHolder
import ru.av.feature.loyalty.screens.cards.view.CardsFragment
import scoping.DoubleCheck
import status.StatusMapper
import textmapping.ButtonTextProvider
import userdata.GetUserPointsUseCase
import userdata.LevelCardUiModelMapper
import userdata.ObserveProfileUseCase
import valuemapping.FilterValueMapper

/**
 * screenDependencies arrives as MessagesComponent but is kept only as MessagesDependencies, so
 * createViewModel has to cast it back to reach the message display.
 */
class CardsComponent(
    @JvmField val componentDependencies: LoyaltyDependencies,
    screenDependencies: MessagesComponent,
    @JvmField val fragment: CardsFragment,
    @JvmField val args: CardsFragmentArguments,
    @JvmField val navigator: ScreenNavigator,
) : CardsComponentApi {

    /**
     * The constructor parameter is visible only in initializers, so every later use goes through
     * this field with its wider type.
     */
    @JvmField
    val screenDependencies: MessagesDependencies = screenDependencies

    /**
     * Unlike the filters component, the error handler here comes from a fixed factory instance and
     * does not depend on any constructor argument.
     */
    @JvmField
    var errorHandlerProvider = DoubleCheck.provider(ErrorHandlerFactory.INSTANCE)

    override fun createViewModel(): LoyaltyCardViewModel {
        // Both casts are preconditions: if componentDependencies is not a LoyaltyComponent, or its
        // coreComponent is not a CoreComponent, this throws before anything is built.
        val dependencies = componentDependencies as LoyaltyComponent
        val screenProvider = dependencies.screenProvider()
        val core = dependencies.coreComponent as CoreComponent
        val loyaltyRepository = core.loyaltyRepository()
        // Repositories are fetched again for each use case: loyaltyRepository twice,
        // cardRepository four times, and bonus, profile and family twice each. Each fetch is
        // null-checked on its own, and whether they are one instance depends on CoreComponent.
        // Values from LoyaltyComponent, such as screenProvider and getUserThemeUseCase, are not
        // null-checked.
        Preconditions.checkNotNullFromComponent(loyaltyRepository)
        val observeLoyaltyLevelsUseCase = ObserveLoyaltyLevelsUseCase(loyaltyRepository)
        val reloadLoyaltyDataUseCase = dependencies.reloadLoyaltyDataUseCase()
        val cardRepository = core.cardRepository()
        Preconditions.checkNotNullFromComponent(cardRepository)
        val reloadCard = ReloadLoyaltyCardUseCase(cardRepository)
        val getUserThemeUseCase = dependencies.getUserThemeUseCase()
        val bonusRepository = core.bonusRepository()
        Preconditions.checkNotNullFromComponent(bonusRepository)
        val getBonusAccountUseCase = GetBonusAccountUseCase(bonusRepository)
        val levelRepository = core.loyaltyRepository()
        Preconditions.checkNotNullFromComponent(levelRepository)
        val getCurrentLoyaltyLevelUseCase = GetCurrentLoyaltyLevelUseCase(levelRepository)
        val profileRepository = core.profileRepository()
        Preconditions.checkNotNullFromComponent(profileRepository)
        val getUserPointsUseCase = GetUserPointsUseCase(profileRepository)
        // The provider result is cast unchecked, so a provider of another type throws
        // ClassCastException here.
        val observeDynamicBarcodeUseCase =
            core.observeDynamicBarcodeUseCaseProvider.get() as ObserveDynamicBarcodeUseCase
        Preconditions.checkNotNullFromComponent(observeDynamicBarcodeUseCase)
        val context = dependencies.context()
        val levelCardUiModelMapper = LevelCardUiModelMapper(context, q_2(dependencies.context(), 10))
        val partnerCardsMapper = CardMapperWrapper(MapperAdapter(ButtonTextProvider()))
        val loyaltyStatusMapper = MapperAdapter(StatusMapper())
        // screenProvider() is called again here and at two later points rather than reusing the
        // value from the start of the method.
        val actionScreenProvider = dependencies.screenProvider()
        val clipboardManager = ClipboardVibratorUtils.getClipboardManager(dependencies.context())
        val vibrator = ClipboardVibratorUtils.getVibrator(dependencies.context())
        // This cast succeeds only if the messages dependencies also implement
        // MessageDisplayProvider.
        val messageDisplay = (screenDependencies as MessageDisplayProvider).messageDisplay()
        Preconditions.checkNotNullFromComponent(messageDisplay)
        val authRepository = core.authRepository()
        Preconditions.checkNotNullFromComponent(authRepository)
        // The auth check, screen provider and navigator are bundled here so the action delegate
        // can route through authentication without holding the auth repository itself.
        val authNavigationDelegate = AuthNavigationDelegate(
            AuthCheckUseCase(authRepository),
            dependencies.screenProvider(),
            navigator,
        )
        // The positional order must match the delegate's constructor, since navigator and the
        // screen provider sit beside each other.
        val loyaltyCardActionProcessorDelegate = LoyaltyCardActionProcessorDelegate(
            actionScreenProvider,
            navigator,
            clipboardManager,
            vibrator,
            messageDisplay,
            authNavigationDelegate,
        )
        val screenTitleMapper = ResourcesHolder()
        val removeCardUseCase = dependencies.removeCardUseCaseProvider.get() as RemoveCardUseCase
        Preconditions.checkNotNullFromComponent(removeCardUseCase)
        val errorHandler = errorHandlerProvider.get() as ErrorHandler
        val cardInfoRepository = core.cardRepository()
        Preconditions.checkNotNullFromComponent(cardInfoRepository)
        val getCardInfoUseCase = GetCardInfoUseCase(cardInfoRepository)
        val cardTypeMapper = FilterValueMapper()
        val familyRepository = core.familyRepository()
        Preconditions.checkNotNullFromComponent(familyRepository)
        val getFamilyMemberBonusesUseCase = GetFamilyMemberBonusesUseCase(familyRepository)
        // Each card-settings mapper gets its own new FilterValueMapper, ResourcesHolder and
        // ButtonTextProvider instances, none shared with the screen-level mappers. The
        // family-member one uses the two-argument CardMapperWrapper constructor, while
        // partnerCardsMapper uses the one-argument form.
        val vkusomaniaCardSettingsStateMapper = MapperAdapter(
            CardSettingsMapper(FilterValueMapper(), FilterValueMapper(), ButtonTextProvider())
        )
        val familyMemberCardSettingsStateMapper = CardMapperWrapper(
            CardSettingsMapper(FilterValueMapper(), ResourcesHolder(), ButtonTextProvider()),
            0,
        )
        val aeroflotCardSettingsStateMapper = MapperAdapter(
            AeroflotCardSettingsMapper(
                FilterValueMapper(),
                ResourcesHolder(),
                dependencies.screenProvider(),
                FilterValueMapper(),
                FilterValueMapper(),
                ButtonTextProvider(),
            )
        )
        val addCardSettingsStateMapper = FilterValueMapper()
        val observeProfileRepository = core.profileRepository()
        Preconditions.checkNotNullFromComponent(observeProfileRepository)
        val observeProfileDataUseCase = ObserveProfileUseCase(observeProfileRepository)
        val checkProfileQuestionnaireRequiredUseCase = dependencies.checkProfileQuestionnaireRequiredUseCase()
        val currentCardMapper = ButtonTextProvider()
        val cardInfoMapper = ResourcesHolder()
        val leaveFamilyRepository = core.familyRepository()
        Preconditions.checkNotNullFromComponent(leaveFamilyRepository)
        val leaveFamilyCardRepository = core.cardRepository()
        Preconditions.checkNotNullFromComponent(leaveFamilyCardRepository)
        // This use case gets its own reloadLoyaltyDataUseCase() call, separate from the one passed
        // directly to the factory.
        val leaveFamilyUseCase = LeaveFamilyUseCase(
            leaveFamilyRepository,
            leaveFamilyCardRepository,
            dependencies.reloadLoyaltyDataUseCase(),
        )
        val walletCardRepository = core.cardRepository()
        Preconditions.checkNotNullFromComponent(walletCardRepository)
        val addCardToWalletUseCase = AddCardToWalletUseCase(walletCardRepository)
        val transferBonusRepository = core.bonusRepository()
        Preconditions.checkNotNullFromComponent(transferBonusRepository)
        val getTransferActiveProgramUseCase = GetTransferActiveProgramUseCase(transferBonusRepository)
        val addToWalletMapper = ResourcesHolder()
        // The arguments are positional, and several types recur (MapperAdapter, ResourcesHolder,
        // FilterValueMapper, CardMapperWrapper). Swapping two of the same type still compiles, so
        // this list, the factory constructor and the view-model call in the factory must keep the
        // same order.
        val factory = CardsViewModelFactory(
            fragment,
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
        )
        // The view model is obtained from the fragment's store through the factory
        val viewModel =
            e_2(fragment.viewModelStore, factory, 0).m(LoyaltyCardViewModel::class.java) as LoyaltyCardViewModel
        // The looked-up view model is checked for null separately from its inputs before it is
        // returned.
        Preconditions.checkNotNullFromProvides(viewModel)
        return viewModel
    }
}
