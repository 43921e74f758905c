/*
 * Turns fifteen injected providers into one object whose kind is picked by an integer variant, and
 * acts as a Supplier so callers only call get(). For variants 0, 1 and 2, get() delegates to
 * createViewModel, which reads each provider once, casts the results to the types that screen
 * needs and passes them to a ScreenViewModelFactory constructor; the product details case goes
 * through the companion createPresenter. Any other variant makes get() build a ScreenProviderImpl
 * from the same fifteen slots. What each slot means depends wholly on variant, so a wrongly wired
 * provider fails its cast at runtime.
 */
package feature.screens.provider

import android.content.Context
import androidx.lifecycle.ViewModel
import app.actions.ActionProcessor
import app.address.AddressToUserAddressMapper
import app.addresses.GetSavedAddressesWithAuthorizationUseCase
import app.delivery.CheckUnavailableProductsInCartUseCase
import app.delivery.DeliveryTypeInfoProvider
import app.delivery.GetSelectedDeliveryTypeUseCase
import app.effects2.ErrorHandler
import app.enums.ProductDetailsMapperDependencies
import app.enums.ProductFullToParamsMapper
import app.events.AddressesEventPublisher
import app.events4.EnterCodeEventPublisher
import app.events9.AddressesSelectionEventPublisher
import app.factory2.OpenSavedAddressesOptionMapper
import app.location.GetAddressUseCase
import app.loyalty.ValidateUserPointsTransferUseCase
import app.mapper.state.AccountDataMapper
import app.mapper.state.TransferRequestMapper
import app.mapper.state.UserPointsTransferStateReducer
import app.navigation.NavigationController
import app.options.AdditionalOptionUiModelToAdditionalOptionMapper
import app.parcel.ProductDetailsScreenArguments
import app.processing2.ReviewEventPublisher
import app.product6.ProductsLoader
import app.profile4.GetUserPointsUseCase
import app.profile4.ObserveUserProfileDataUseCase
import app.screen.args.DeliveryScreenArguments
import app.screen.provider.AnniversaryScreenProvider
import app.screen.provider.CartScreenProvider
import app.screen.provider.CatalogScreenProvider
import app.screen.provider.CheckoutScreenProvider
import app.screen.provider.DeliveryTypeScreenProvider
import app.screen.provider.FamilySettingsScreenProvider
import app.screen.provider.FeedScreenProvider
import app.screen.provider.LoyaltyScreenProvider
import app.screen.provider.MainScreenProvider
import app.screen.provider.MoreScreenProvider
import app.screen.provider.OrderHistoryScreenProvider
import app.screen.provider.PunchCardsScreenProvider
import app.screen.provider.RootScreenProvider
import app.screen.provider.RouletteScreenProvider
import app.screen.provider.ScreenProvider
import app.screen.provider.ScreenProviderImpl
import app.screen.provider.ScreenWithCallbacks
import app.transfer.UserPointsTransferArguments
import ui.viewmodel.ScreenViewModelFactory
import app.validation.ValidationStrategy
import auth2.SessionProvider
import factory.Supplier
import inject.Provider2
import java.text.DateFormat
import ru.av.feature.deliverytypes.screens.delivery.view.DeliveryFragment
import ru.av.feature.loyalty.screens.userpointstransfer.view.UserPointsTransferFragment
import ru.av.feature.productdetails.screens.productdetails.view.ProductDetailsFragment

/**
 * Builds the object selected by [variant] from the fifteen providers: the delivery (0),
 * user points transfer (1) or product details (2) view model, else the screen provider.
 */
class ScreenDependenciesProvider(
    val firstProvider: Provider2<*>,
    val secondProvider: Provider2<*>,
    val thirdProvider: Provider2<*>,
    val fourthProvider: Provider2<*>,
    val fifthProvider: Provider2<*>,
    val sixthProvider: Provider2<*>,
    val seventhProvider: Provider2<*>,
    val eighthProvider: Provider2<*>,
    val ninthProvider: Provider2<*>,
    val tenthProvider: Provider2<*>,
    val eleventhProvider: Provider2<*>,
    twelfthProvider: Supplier<*>,
    val thirteenthProvider: Provider2<*>,
    val fourteenthProvider: Provider2<*>,
    val fifteenthProvider: Provider2<*>,
    val variant: Int,
) : Supplier<Any> {
    /**
     * The twelfth dependency arrives as a Supplier rather than a Provider2 and is kept as one;
     * every branch reads it with get() like the other fourteen.
     */
    val twelfthProvider: Supplier<*> = twelfthProvider

    /**
     * Reads the providers in slot order, first to fifteenth, and casts each with as. A value of
     * the wrong type throws ClassCastException at that slot, after the earlier providers' get()
     * calls have already run. Only 0 and 1 have their own branches; every other value, including 2
     * and negatives, falls into the product details branch. Each call builds a fresh factory and
     * invokes every provider again.
     */
    fun createViewModel(): ViewModel {
        return when (variant) {
            // Delivery screen: the slots hold, in order, the fragment, navigation controller,
            // selected delivery type use case, two event publishers, saved addresses use case,
            // screen provider, context, two DateFormats, arguments, address mapper, address use
            // case, unavailable products check and saved addresses option mapper.
            0 -> {
                val fragment = firstProvider.get() as DeliveryFragment
                val navController = secondProvider.get() as NavigationController
                val getSelectedDeliveryTypeUseCase = thirdProvider.get() as GetSelectedDeliveryTypeUseCase
                val addressesSelectionEventPublisher = fourthProvider.get() as AddressesSelectionEventPublisher
                val addressesEventPublisher = fifthProvider.get() as AddressesEventPublisher
                val getSavedAddressesWithAuthorizationUseCase =
                    sixthProvider.get() as GetSavedAddressesWithAuthorizationUseCase
                val screenProvider = seventhProvider.get() as ScreenProvider
                val context = eighthProvider.get() as Context
                // Slots nine and ten are both DateFormat, so the casts cannot tell them apart;
                // swapping those two providers still compiles and runs but hands each format to
                // the other's constructor position.
                val dayOfWeekWithDay = ninthProvider.get() as DateFormat
                val timeOnlyDateFormat = tenthProvider.get() as DateFormat
                val arguments = eleventhProvider.get() as DeliveryScreenArguments
                val addressToUserAddressMapper = twelfthProvider.get() as AddressToUserAddressMapper
                val getAddressUseCase = thirteenthProvider.get() as GetAddressUseCase
                val checkUnavailableProductsInCartUseCase =
                    fourteenthProvider.get() as CheckUnavailableProductsInCartUseCase
                val openSavedAddressesOptionMapper = fifteenthProvider.get() as OpenSavedAddressesOptionMapper
                // The constructor takes its arguments in its own order, not slot order: arguments
                // (slot 11) goes second and context (slot 8) comes after getAddressUseCase.
                // Reordering either list therefore means checking it against the constructor, not
                // against the reads above.
                ScreenViewModelFactory(
                    fragment,
                    arguments,
                    screenProvider,
                    navController,
                    getSelectedDeliveryTypeUseCase,
                    addressesSelectionEventPublisher,
                    addressesEventPublisher,
                    getSavedAddressesWithAuthorizationUseCase,
                    dayOfWeekWithDay,
                    timeOnlyDateFormat,
                    getAddressUseCase,
                    context,
                    addressToUserAddressMapper,
                    checkUnavailableProductsInCartUseCase,
                    openSavedAddressesOptionMapper
                )
            }
            // User points transfer screen, following the same pattern with its own slot layout:
            // here slot 2 is the Context and slot 3 the navigation controller, unlike the delivery
            // branch, where slot 2 is the navigation controller.
            1 -> {
                val fragment = firstProvider.get() as UserPointsTransferFragment
                val context = secondProvider.get() as Context
                val navController = thirdProvider.get() as NavigationController
                val arguments = fourthProvider.get() as UserPointsTransferArguments
                val validateUserPointsTransferUseCase = fifthProvider.get() as ValidateUserPointsTransferUseCase
                val observeUserProfileDataUseCase = sixthProvider.get() as ObserveUserProfileDataUseCase
                val getUserPointsUseCase = seventhProvider.get() as GetUserPointsUseCase
                val screenProvider = eighthProvider.get() as ScreenProvider
                val enterCodeEventPublisher = ninthProvider.get() as EnterCodeEventPublisher
                val accountDataMapper = tenthProvider.get() as AccountDataMapper
                val stateReducer = eleventhProvider.get() as UserPointsTransferStateReducer
                val transferRequestMapper = twelfthProvider.get() as TransferRequestMapper
                // Slots thirteen and fourteen both cast to ValidationStrategy, so only their
                // position decides which becomes the points check and which the phone check; both
                // reach the constructor in that same order.
                val userPointsValidationStrategy = thirteenthProvider.get() as ValidationStrategy
                val phoneValidationStrategy = fourteenthProvider.get() as ValidationStrategy
                val errorHandler = fifteenthProvider.get() as ErrorHandler
                // Here the arguments reach the constructor in the same order the slots were read,
                // first to fifteenth.
                ScreenViewModelFactory(
                    fragment,
                    context,
                    navController,
                    arguments,
                    validateUserPointsTransferUseCase,
                    observeUserProfileDataUseCase,
                    getUserPointsUseCase,
                    screenProvider,
                    enterCodeEventPublisher,
                    accountDataMapper,
                    stateReducer,
                    transferRequestMapper,
                    userPointsValidationStrategy,
                    phoneValidationStrategy,
                    errorHandler
                )
            }
            else -> createPresenter(
                firstProvider.get() as ProductDetailsFragment,
                secondProvider.get() as NavigationController,
                thirdProvider.get() as ScreenProvider,
                fourthProvider.get() as ProductDetailsScreenArguments,
                fifthProvider.get() as ActionProcessor,
                sixthProvider.get() as ProductsLoader,
                seventhProvider.get() as SessionProvider,
                eighthProvider.get() as ProductDetailsMapperDependencies,
                ninthProvider.get() as ActionProcessor,
                tenthProvider.get() as ActionProcessor,
                eleventhProvider.get() as ActionProcessor,
                twelfthProvider.get() as ProductFullToParamsMapper,
                thirteenthProvider.get() as DeliveryTypeInfoProvider,
                fourteenthProvider.get() as ReviewEventPublisher,
                fifteenthProvider.get() as AdditionalOptionUiModelToAdditionalOptionMapper
            )
        }
    }

    /**
     * Variants 0, 1 and 2 each go to createViewModel, which itself only distinguishes 0 and 1, so
     * 2 reaches its product details branch. Every other value, 3 and up or negative, yields a
     * ScreenProviderImpl whose named arguments map slots one to fifteen straight onto the screen
     * providers, starting with the ScreenWithCallbacks. Each call builds a new object and calls
     * every provider's get() again.
     */
    override fun get(): Any {
        return when (variant) {
            0 -> createViewModel()
            1 -> createViewModel()
            2 -> createViewModel()
            else -> ScreenProviderImpl(
                screenWithCallbacks = firstProvider.get() as ScreenWithCallbacks,
                checkoutScreenProvider = secondProvider.get() as CheckoutScreenProvider,
                catalogScreenProvider = thirdProvider.get() as CatalogScreenProvider,
                moreScreenProvider = fourthProvider.get() as MoreScreenProvider,
                feedScreenProvider = fifthProvider.get() as FeedScreenProvider,
                mainScreenProvider = sixthProvider.get() as MainScreenProvider,
                deliveryTypeScreenProvider = seventhProvider.get() as DeliveryTypeScreenProvider,
                cartScreenProvider = eighthProvider.get() as CartScreenProvider,
                loyaltyScreenProvider = ninthProvider.get() as LoyaltyScreenProvider,
                rootScreenProvider = tenthProvider.get() as RootScreenProvider,
                familySettingsScreenProvider = eleventhProvider.get() as FamilySettingsScreenProvider,
                punchCardsScreenProvider = twelfthProvider.get() as PunchCardsScreenProvider,
                orderHistoryScreenProvider = thirteenthProvider.get() as OrderHistoryScreenProvider,
                anniversaryScreenProvider = fourteenthProvider.get() as AnniversaryScreenProvider,
                rouletteScreenProvider = fifteenthProvider.get() as RouletteScreenProvider
            )
        }
    }

    companion object {
        /**
         * Only reorders its fifteen parameters into the ScreenViewModelFactory constructor. Four
         * parameters share the ActionProcessor type, so a swap among slots five, nine, ten and
         * eleven in createViewModel still compiles and silently changes which processor plays
         * which role.
         */
        fun createPresenter(
            fragment: ProductDetailsFragment,
            navController: NavigationController,
            screenProvider: ScreenProvider,
            arguments: ProductDetailsScreenArguments,
            reviewLikeActionProcessor: ActionProcessor,
            productDetailsWithLinkedProductsUseCase: ProductsLoader,
            checkAuthStateUseCase: SessionProvider,
            productDetailsUiModelMapper: ProductDetailsMapperDependencies,
            productCardActionProcessorDelegate: ActionProcessor,
            cartControllerActionProcessorDelegate: ActionProcessor,
            productReplacementInteractionDelegate: ActionProcessor,
            productFullWithLinkedProductsToFullProductParamsMapper: ProductFullToParamsMapper,
            observeSelectedDeliveryTypeUseCase: DeliveryTypeInfoProvider,
            reviewEventPublisher: ReviewEventPublisher,
            additionalOptionUiModelToAdditionalOptionMapper: AdditionalOptionUiModelToAdditionalOptionMapper
        ): ScreenViewModelFactory {
            // The constructor order differs from the parameter order. For example, the fifth
            // parameter, reviewLikeActionProcessor, goes last, and the ninth,
            // productCardActionProcessorDelegate, goes second, right after the fragment.
            return ScreenViewModelFactory(
                fragment,
                productCardActionProcessorDelegate,
                navController,
                screenProvider,
                arguments,
                productDetailsWithLinkedProductsUseCase,
                checkAuthStateUseCase,
                productDetailsUiModelMapper,
                cartControllerActionProcessorDelegate,
                productReplacementInteractionDelegate,
                productFullWithLinkedProductsToFullProductParamsMapper,
                additionalOptionUiModelToAdditionalOptionMapper,
                observeSelectedDeliveryTypeUseCase,
                reviewEventPublisher,
                reviewLikeActionProcessor
            )
        }
    }
}
