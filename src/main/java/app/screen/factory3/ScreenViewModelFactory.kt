/*
 * Builds one of several screen view models from dependencies captured when the factory is
 * constructed, so one factory class can serve several fragments. Each screen-specific constructor
 * fixes screenType and spreads its arguments over eight untyped slots plus the typed navController
 * and errorHandlerDelegate. When create runs, it switches on screenType and casts each slot back
 * to the type that the chosen view model expects. The slot order in each constructor must
 * therefore match the argument order in the matching create branch. A constructor must run first,
 * because create only reads the stored fields and the SavedStateHandle that the saved-state base
 * class supplies.
 */
package app.screen.factory3

import address.edit.AddressEditViewModel
import android.content.ClipboardManager
import android.content.Context
import androidx.appcompat.widget.v_2
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.address.edit.AddressEditScreenArguments
import app.address.form.AddressFormStateMapper
import app.address.form.AddressFormValidator
import app.address.list.GetAddressListUseCase
import app.address.suggest.AddressSuggestUseCase
import app.address.user.UserAddressModifierFabric
import app.address.user.UserAddressObserver
import app.address.user.UserAddressSelector
import app.address.user.UserAddressUpdater
import app.analytics.EventSender
import app.cart.usecase.CartRepositoryHolder
import app.dispatch3.OrderFeaturesViewModel
import app.effects2.ErrorHandler
import app.events.EventProcessor
import app.events2.CombinedHandler
import app.location.RegionResolver
import loyalty.levels2.LoyaltyLevelMapper
import app.mapping.CouponMapper
import app.mapping.ProfileMapper
import app.model2.CouponDetailsScreenArguments
import app.model2.RouletteHostScreenArguments
import app.onboarding.OnboardingRepository
import app.orderfeature.OrderFeatureHolder
import app.orderfeature.OrderFeatureMapper
import priviro.OrderFeaturesScreenArguments
import app.prizes.PrizesUseCase
import app.punchcard.data.PunchCardRepository
import app.punchcard.presentation.PunchCardDetailsViewModel
import app.location.RegionInfoUseCase
import app.roulette.CanSpinUseCase
import app.roulette.spin.SpinRouletteUseCase
import app.screen.provider.ScreenProvider
import app.session.SessionSetupEffectMapper
import app.session.SessionStateMapper
import app.session.SessionUpdater
import app.settings3.Marker
import app.stamp.loyalty.LoyaltyMapper
import app.stamp.mapper.StatisticsMapper
import app.subscription.presentation.RouletteViewModel
import app.ui.ItemsWrapper
import auth2.ProfileProvider
import auth2.SessionProvider
import mapping.CardItemMapper
import onboarding2.OnboardingViewModel
import promo.details.PromoDetailsViewModel
import promo.mapper.PromoEffectMapper
import promo.mapper.PromoStateMapper
import punch.arguments.PunchCardDetailsArguments
import ru.av.core.presentation.base.BaseFragment
import ru.av.feature.additionaloptions.screens.view.AdditionalOptionsFragment
import ru.av.feature.address.screens.edit.view.AddressEditFragment
import ru.av.feature.coupondetails.screens.details.view.CouponDetailsFragment
import ru.av.feature.onboarding.screens.onboarding.view.OnboardingFragment

/**
 * Extends the AndroidX saved-state factory, so each view model gets a SavedStateHandle tied to the
 * owning fragment's saved state. Every constructor passes null default arguments, so the handle
 * has no defaults to fall back on.
 */
class ScreenViewModelFactory : AbstractSavedStateViewModelFactory {

    // Selects which view model create() builds from the stored dependencies.
    val screenType: Int
    /**
     * Untyped slots whose meaning depends on screenType. For example, slot one holds an
     * OrderFeatureMapper for type 0 but AddressEditScreenArguments for type 1. A null or wrongly
     * typed value is not caught here; it only fails when create casts it.
     */
    val firstDependency: Any?
    val secondDependency: Any?
    val thirdDependency: Any?
    val fourthDependency: Any?
    val fifthDependency: Any?
    val sixthDependency: Any?
    val navController: Marker
    /**
     * navController and errorHandlerDelegate are typed fields because every branch of create
     * passes them unchanged, without a cast.
     */
    val seventhDependency: Any?
    val eighthDependency: Any?
    val errorHandlerDelegate: ErrorHandler

    /**
     * General constructor that takes screenType explicitly. It is the only constructor that can
     * select type 3 (punch card details) or any value outside 0 to 4, which falls through to the
     * roulette branch. The caller must order the slots exactly as that branch casts them.
     */
    constructor(
        fragment: BaseFragment,
        firstDependency: Any?,
        secondDependency: Any?,
        navController: Marker,
        thirdDependency: Any?,
        fourthDependency: Any?,
        fifthDependency: Any?,
        sixthDependency: Any?,
        seventhDependency: Any?,
        eighthDependency: Any?,
        errorHandlerDelegate: ErrorHandler,
        screenType: Int,
    ) : super(fragment, null) {
        // The fragment is only handed to the base class as the saved-state owner; no field keeps
        // it.
        this.screenType = screenType
        this.firstDependency = firstDependency
        this.secondDependency = secondDependency
        this.navController = navController
        this.thirdDependency = thirdDependency
        this.fourthDependency = fourthDependency
        this.fifthDependency = fifthDependency
        this.sixthDependency = sixthDependency
        this.seventhDependency = seventhDependency
        this.eighthDependency = eighthDependency
        this.errorHandlerDelegate = errorHandlerDelegate
    }

    /**
     * Constructor for AdditionalOptionsFragment; it fixes screenType to 0, the
     * OrderFeaturesViewModel branch.
     */
    constructor(
        fragment: AdditionalOptionsFragment,
        observeOrderFeaturesUseCase: OrderFeatureMapper,
        getUserThemeUseCase: LoyaltyLevelMapper,
        changedAdditionalOptionActionProcessorDelegate: CombinedHandler,
        changedOrderFeaturesFlowable: EventProcessor,
        updateOrderFeatureUseCase: OrderFeatureHolder,
        recalculateCartUseCase: CartRepositoryHolder,
        navController: Marker,
        orderFeaturesToOrderFeaturesUiModelMapper: v_2,
        errorHandlerDelegate: ErrorHandler,
        screenArguments: OrderFeaturesScreenArguments,
    ) : super(fragment, null) {
        // Slots are filled in the order that branch 0 casts them. For instance,
        // orderFeaturesToOrderFeaturesUiModelMapper lands in slot seven, which create casts to
        // v_2, and screenArguments lands in slot eight.
        this.screenType = 0
        this.firstDependency = observeOrderFeaturesUseCase
        this.secondDependency = getUserThemeUseCase
        this.thirdDependency = changedAdditionalOptionActionProcessorDelegate
        this.fourthDependency = changedOrderFeaturesFlowable
        this.fifthDependency = updateOrderFeatureUseCase
        this.sixthDependency = recalculateCartUseCase
        this.navController = navController
        this.seventhDependency = orderFeaturesToOrderFeaturesUiModelMapper
        this.errorHandlerDelegate = errorHandlerDelegate
        this.eighthDependency = screenArguments
    }

    /**
     * Constructor for AddressEditFragment; it fixes screenType to 1, the AddressEditViewModel
     * branch.
     */
    constructor(
        fragment: AddressEditFragment,
        navController: Marker,
        errorHandlerDelegate: ErrorHandler,
        screenArguments: AddressEditScreenArguments,
        userAddressModifier: UserAddressModifierFabric,
        userAddressUpdater: UserAddressUpdater,
        addressFormStateMapper: AddressFormStateMapper,
        addressSuggestUseCase: AddressSuggestUseCase,
        addressFormValidator: AddressFormValidator,
        sessionUpdater: SessionUpdater,
        getAddressListUseCase: GetAddressListUseCase,
    ) : super(fragment, null) {
        // Here the screen arguments take slot one, unlike type 0 where they take slot eight;
        // create reads slot one as AddressEditScreenArguments to match.
        this.screenType = 1
        this.firstDependency = screenArguments
        this.secondDependency = userAddressModifier
        this.thirdDependency = userAddressUpdater
        this.fourthDependency = addressFormStateMapper
        this.fifthDependency = addressSuggestUseCase
        this.sixthDependency = addressFormValidator
        this.navController = navController
        this.seventhDependency = sessionUpdater
        this.eighthDependency = getAddressListUseCase
        this.errorHandlerDelegate = errorHandlerDelegate
    }

    /**
     * Constructor for CouponDetailsFragment; it fixes screenType to 2, which create turns into a
     * PromoDetailsViewModel.
     */
    constructor(
        fragment: CouponDetailsFragment,
        screenArguments: CouponDetailsScreenArguments,
        sessionProvider: SessionProvider,
        profileMapper: ProfileMapper,
        couponMapper: CouponMapper,
        errorHandlerDelegate: ErrorHandler,
        promoStateMapper: PromoStateMapper,
        promoEffectMapper: PromoEffectMapper,
        clipboardManager: ClipboardManager,
        navController: Marker,
        screenProvider: ScreenProvider,
    ) : super(fragment, null) {
        // errorHandlerDelegate and navController stay out of the slots, so the eight slots carry
        // screenArguments through screenProvider in create's cast order. For example,
        // clipboardManager goes to slot seven and is cast back to ClipboardManager.
        this.screenType = 2
        this.firstDependency = screenArguments
        this.secondDependency = sessionProvider
        this.thirdDependency = profileMapper
        this.fourthDependency = couponMapper
        this.fifthDependency = promoStateMapper
        this.sixthDependency = promoEffectMapper
        this.seventhDependency = clipboardManager
        this.eighthDependency = screenProvider
        this.navController = navController
        this.errorHandlerDelegate = errorHandlerDelegate
    }

    /**
     * Constructor for OnboardingFragment; it fixes screenType to 4. None of the screen-specific
     * constructors sets type 3.
     */
    constructor(
        fragment: OnboardingFragment,
        navController: Marker,
        onboardingRepository: OnboardingRepository,
        itemsWrapper: ItemsWrapper,
        sessionSetupEffectMapper: SessionSetupEffectMapper,
        sessionStateMapper: SessionStateMapper,
        userAddressSelector: UserAddressSelector,
        errorHandlerDelegate: ErrorHandler,
        regionResolver: RegionResolver,
        regionInfoUseCase: RegionInfoUseCase,
        userAddressObserver: UserAddressObserver,
    ) : super(fragment, null) {
        // The assignments run in a different order from the parameter list, but only the slot each
        // value lands in matters. regionResolver goes to slot six, regionInfoUseCase to seven and
        // userAddressObserver to eight, as branch 4 expects.
        this.screenType = 4
        this.navController = navController
        this.firstDependency = onboardingRepository
        this.secondDependency = itemsWrapper
        this.thirdDependency = sessionSetupEffectMapper
        this.fourthDependency = sessionStateMapper
        this.fifthDependency = userAddressSelector
        this.errorHandlerDelegate = errorHandlerDelegate
        this.sixthDependency = regionResolver
        this.seventhDependency = regionInfoUseCase
        this.eighthDependency = userAddressObserver
    }

    /**
     * modelClass is not consulted, so the returned type follows screenType alone. The cast to T is
     * unchecked, so if a caller asks for a different class, the ClassCastException appears where
     * the result is used as that class, not inside this method.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        // Example: a factory built with the AddressEditFragment constructor has screenType 1. This
        // when therefore picks the AddressEditViewModel branch and casts slots one to eight to the
        // address types stored there.
        val viewModel = when (screenType) {
            // The argument order mirrors the slot order set by the AdditionalOptionsFragment
            // constructor: slots one to six, then navController, slot seven, errorHandlerDelegate
            // and slot eight.
            0 -> OrderFeaturesViewModel(
                handle,
                firstDependency as OrderFeatureMapper,
                secondDependency as LoyaltyLevelMapper,
                thirdDependency as CombinedHandler,
                fourthDependency as EventProcessor,
                fifthDependency as OrderFeatureHolder,
                sixthDependency as CartRepositoryHolder,
                navController,
                seventhDependency as v_2,
                errorHandlerDelegate,
                eighthDependency as OrderFeaturesScreenArguments,
            )
            // For this view model, navController and errorHandlerDelegate come before the slot
            // arguments.
            1 -> AddressEditViewModel(
                handle,
                navController,
                errorHandlerDelegate,
                firstDependency as AddressEditScreenArguments,
                secondDependency as UserAddressModifierFabric,
                thirdDependency as UserAddressUpdater,
                fourthDependency as AddressFormStateMapper,
                fifthDependency as AddressSuggestUseCase,
                sixthDependency as AddressFormValidator,
                seventhDependency as SessionUpdater,
                eighthDependency as GetAddressListUseCase,
            )
            // Here errorHandlerDelegate is passed fifth and navController tenth, interleaved with
            // the slot values.
            2 -> PromoDetailsViewModel(
                handle,
                firstDependency as CouponDetailsScreenArguments,
                secondDependency as SessionProvider,
                thirdDependency as ProfileMapper,
                fourthDependency as CouponMapper,
                errorHandlerDelegate,
                fifthDependency as PromoStateMapper,
                sixthDependency as PromoEffectMapper,
                seventhDependency as ClipboardManager,
                navController,
                eighthDependency as ScreenProvider,
            )
            // No screen-specific constructor stores type 3, so these slots must come from the
            // general constructor, with a Context in slot one and PunchCardDetailsArguments in
            // slot two.
            3 -> PunchCardDetailsViewModel(
                handle,
                firstDependency as Context,
                secondDependency as PunchCardDetailsArguments,
                navController,
                thirdDependency as ScreenProvider,
                fourthDependency as PunchCardRepository,
                fifthDependency as CardItemMapper,
                sixthDependency as StatisticsMapper,
                seventhDependency as CouponMapper,
                eighthDependency as LoyaltyMapper,
                errorHandlerDelegate,
            )
            // Matches the OnboardingFragment constructor. Any screenType other than 0 to 4 reaches
            // the roulette branch below, which casts slot one to RouletteHostScreenArguments and
            // slot eight to PrizesUseCase.
            4 -> OnboardingViewModel(
                handle,
                navController,
                firstDependency as OnboardingRepository,
                secondDependency as ItemsWrapper,
                thirdDependency as SessionSetupEffectMapper,
                fourthDependency as SessionStateMapper,
                fifthDependency as UserAddressSelector,
                errorHandlerDelegate,
                sixthDependency as RegionResolver,
                seventhDependency as RegionInfoUseCase,
                eighthDependency as UserAddressObserver,
            )
            else -> RouletteViewModel(
                handle,
                firstDependency as RouletteHostScreenArguments,
                secondDependency as ScreenProvider,
                navController,
                thirdDependency as CanSpinUseCase,
                fourthDependency as ProfileProvider,
                fifthDependency as CouponMapper,
                sixthDependency as SpinRouletteUseCase,
                seventhDependency as EventSender,
                eighthDependency as PrizesUseCase,
                errorHandlerDelegate,
            )
        }
        return viewModel as T
    }
}
