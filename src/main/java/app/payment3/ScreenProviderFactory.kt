/*
 * Builds one of five objects on each get() call, chosen by screenId: ids 0 to 3 give a
 * PaymentViewModel, CartStore, PromoRepository or UserProfileRepository, and any other id an
 * AddressMapPresenter. All fourteen untyped providers are read for every build, and each value is
 * cast to the type its position needs in the chosen branch, so what a provider must supply depends
 * on the id. The provider names mostly match the parameters of createAddressMapPresenter; for ids
 * 0 to 3 the same providers carry unrelated types.
 */
package app.payment3

import android.content.Context
import app.address2.AddressMapArguments
import app.addresses.model.AddressDomainToUiModel
import app.addresses.model.AddressMapper
import app.addresses.model.AddressUiModelToDomain
import app.addresses.model.AddressesListEventMapper
import app.api.ApiHolder
import app.api.profile.ProfileNetworkSource
import app.auth2.SettingsRepository
import app.bonuses2.BonusesDependencies
import cart.CartActionSource
import app.cart.CartStore
import app.cart.mapping.BonusMapper
import app.cart.mapping.BonusMappers
import app.cart.mapping.CartBonusHolder
import app.cart.mapping.CartEntryMapper
import app.cart.mapping.CartInfoMapper
import app.cart.mapping.CartMappers
import app.cart.mapping.CartTotalMapper
import app.cart.mapping.ProductTypeHolder
import app.charity.repo.NetworkSource
import app.content2.ContentDetailsMapper
import app.content2.ProductsCarouselMapper
import app.coupon.PromoBannerMapper
import app.coupon.ShortOfferGroupMapper
import app.data.mapping.LoyaltyFeedSource
import app.effects2.ErrorHandler
import app.events9.AddressesSelectionEventPublisher
import app.feed.mapping.PromoRepository
import app.location.AddressUseCase
import app.mapper3.HomeWidgetMappers
import app.mapping6.ButtonModelMapper
import app.mapping6.ItemMapperHolder
import app.mapping6.ProfileMapper
import app.mapping6.SourceMapper
import app.mapping6.UpdateUserEmailMapper
import app.mapping6.UserAddressDeliveryMapper
import app.mapping6.UserAddressMapper
import app.mapping6.UserAddressNetworkMapper
import app.mapping6.UserProfileToNetworkMapper
import app.pickup.UserProfileRepository
import app.product8.ProductsSource
import app.screen.provider.ScreenProvider
import app.settings3.Marker
import app.settings9.AdultSettingsRepository
import app.user.profile.UserDataProcessors
import location.holders.GetLocationUseCase
import co.CartPromoRepository
import ho.DeliveryTypeRepository
import io.FeatureToggleRepository
import io.offers.mapping.LoyaltyTypeMapper
import io.offers.mapping.RefreshTrigger
import processing.AddressMapEventAcceptor
import productmapping.ProductShortMapper
import profile5.ProfilePreferencesSource
import qt.HybridOfferDetailsSource
import ru.av.feature.address.map.screens.map.view.AddressMapFragment
import uf.Supplier
import z40.AddressMapPresenter

/**
 * Each provider must return a non-null value of the type the branch for screenId casts it to; a
 * null or any other type makes that cast throw inside get(). For example, with screenId 2
 * addressesListEventMapperProvider.get() is cast to LoyaltyTypeMapper, while with screenId 7 the
 * same value must be an AddressesListEventMapper. screenId is fixed per instance, so one factory
 * always builds the same kind of object, and callers receive it as Any? and must cast it
 * themselves.
 */
class ScreenProviderFactory(
    val contextProvider: Provider2<*>,
    val fragmentProvider: Provider2<*>,
    val argumentsProvider: Provider2<*>,
    val navControllerProvider: Provider2<*>,
    val screenProvider: Provider2<*>,
    val locationUseCaseProvider: Provider2<*>,
    val addressUseCaseProvider: Provider2<*>,
    val userAddressMapperProvider: Provider2<*>,
    val addressUiModelMapperProvider: Provider2<*>,
    val addressMapperProvider: Provider2<*>,
    val addressMapEventAcceptorProvider: Provider2<*>,
    val addressesSelectionEventPublisherProvider: Provider2<*>,
    val addressesListEventMapperProvider: Provider2<*>,
    val errorHandlerProvider: Provider2<*>,
    val screenId: Int
) : Supplier<Any?> {
    /**
     * Creates a new object on every call and caches nothing. Arguments are evaluated left to
     * right, so the providers are queried from contextProvider down to errorHandlerProvider, and a
     * failed cast leaves the earlier providers already called.
     */
    override fun get(): Any? {
        // Only 0 to 3 are matched explicitly; negative and larger ids all fall to the else branch.
        return when (screenId) {
            // Id 0: for example, contextProvider must give a PaymentRouter, fragmentProvider a
            // PaymentStateSink and errorHandlerProvider a ResponseHolder, along with the
            // SPaySdkReducer and MetricUtil that the other payment view models here also take.
            0 -> PaymentViewModel(
                contextProvider.get() as PaymentRouter,
                fragmentProvider.get() as PaymentStateSink,
                argumentsProvider.get() as SPaySdkReducer,
                navControllerProvider.get() as MetricUtil,
                screenProvider.get() as SessionCleaner,
                locationUseCaseProvider.get() as AuthHandler,
                addressUseCaseProvider.get() as CardListHandler,
                userAddressMapperProvider.get() as BankAuthenticator,
                addressUiModelMapperProvider.get() as BiometricAuthenticator,
                addressMapperProvider.get() as CreateOtpEffect,
                addressMapEventAcceptorProvider.get() as ContextHolder3,
                addressesSelectionEventPublisherProvider.get() as ContextHolder2,
                addressesListEventMapperProvider.get() as FingerprintViewModel,
                errorHandlerProvider.get() as ResponseHolder
            )

            // Id 1: for example, addressUiModelMapperProvider must give a ProductShortMapper and
            // locationUseCaseProvider a DeliveryTypeRepository.
            1 -> CartStore(
                contextProvider.get() as NetworkSource,
                fragmentProvider.get() as CartActionSource,
                argumentsProvider.get() as CartMappers,
                navControllerProvider.get() as CartInfoMapper,
                screenProvider.get() as CartTotalMapper,
                locationUseCaseProvider.get() as DeliveryTypeRepository,
                addressUseCaseProvider.get() as CartPromoRepository,
                userAddressMapperProvider.get() as CartEntryMapper,
                addressUiModelMapperProvider.get() as ProductShortMapper,
                addressMapperProvider.get() as BonusMapper,
                addressMapEventAcceptorProvider.get() as CartBonusHolder,
                addressesSelectionEventPublisherProvider.get() as BonusMappers,
                addressesListEventMapperProvider.get() as ProductTypeHolder,
                errorHandlerProvider.get() as FeatureToggleRepository
            )

            // Id 2 also takes a ProductShortMapper and a DeliveryTypeRepository, but from
            // addressMapperProvider and addressMapEventAcceptorProvider, so the provider wiring
            // for id 1 does not carry over.
            2 -> PromoRepository(
                contextProvider.get() as LoyaltyFeedSource,
                fragmentProvider.get() as HomeWidgetMappers,
                argumentsProvider.get() as ProductsCarouselMapper,
                navControllerProvider.get() as ApiHolder,
                screenProvider.get() as ContentDetailsMapper,
                locationUseCaseProvider.get() as ShortOfferGroupMapper,
                addressUseCaseProvider.get() as PromoBannerMapper,
                userAddressMapperProvider.get() as ProductsSource,
                addressUiModelMapperProvider.get() as AdultSettingsRepository,
                addressMapperProvider.get() as ProductShortMapper,
                addressMapEventAcceptorProvider.get() as DeliveryTypeRepository,
                addressesSelectionEventPublisherProvider.get() as HybridOfferDetailsSource,
                addressesListEventMapperProvider.get() as LoyaltyTypeMapper,
                errorHandlerProvider.get() as RefreshTrigger
            )

            // Id 3: for example, contextProvider must give a ProfileNetworkSource and
            // addressesListEventMapperProvider a BonusesDependencies.
            3 -> UserProfileRepository(
                contextProvider.get() as ProfileNetworkSource,
                fragmentProvider.get() as UserDataProcessors,
                argumentsProvider.get() as ProfilePreferencesSource,
                navControllerProvider.get() as SettingsRepository,
                screenProvider.get() as ProfileMapper,
                locationUseCaseProvider.get() as UserProfileToNetworkMapper,
                addressUseCaseProvider.get() as UpdateUserEmailMapper,
                userAddressMapperProvider.get() as UserAddressNetworkMapper,
                addressUiModelMapperProvider.get() as UserAddressDeliveryMapper,
                addressMapperProvider.get() as UserAddressMapper,
                addressMapEventAcceptorProvider.get() as SourceMapper,
                addressesSelectionEventPublisherProvider.get() as ButtonModelMapper,
                addressesListEventMapperProvider.get() as BonusesDependencies,
                errorHandlerProvider.get() as ItemMapperHolder
            )

            else -> createAddressMapPresenter(
                contextProvider.get() as Context,
                fragmentProvider.get() as AddressMapFragment,
                argumentsProvider.get() as AddressMapArguments,
                navControllerProvider.get() as Marker,
                screenProvider.get() as ScreenProvider,
                locationUseCaseProvider.get() as GetLocationUseCase,
                addressUseCaseProvider.get() as AddressUseCase,
                userAddressMapperProvider.get() as AddressDomainToUiModel,
                addressUiModelMapperProvider.get() as AddressUiModelToDomain,
                addressMapperProvider.get() as AddressMapper,
                addressMapEventAcceptorProvider.get() as AddressMapEventAcceptor,
                addressesSelectionEventPublisherProvider.get() as AddressesSelectionEventPublisher,
                addressesListEventMapperProvider.get() as AddressesListEventMapper,
                errorHandlerProvider.get() as ErrorHandler
            )
        }
    }

    companion object {
        @JvmStatic
        fun createAddressMapPresenter(
            context: Context,
            fragment: AddressMapFragment,
            arguments: AddressMapArguments,
            navController: Marker,
            screenProvider: ScreenProvider,
            getLocationUseCase: GetLocationUseCase,
            getAddressUseCase: AddressUseCase,
            userAddressMapper: AddressDomainToUiModel,
            addressUiModelMapper: AddressUiModelToDomain,
            addressMapper: AddressMapper,
            addressMapEventAcceptor: AddressMapEventAcceptor,
            addressesSelectionEventPublisher: AddressesSelectionEventPublisher,
            addressesListEventMapper: AddressesListEventMapper,
            errorHandler: ErrorHandler
        ): AddressMapPresenter {
            // The constructor order differs from this method's: fragment, arguments, selection
            // publisher and list-event mapper come first, then context through the error handler,
            // with a fixed 0 appended.
            return AddressMapPresenter(
                fragment,
                arguments,
                addressesSelectionEventPublisher,
                addressesListEventMapper,
                context,
                navController,
                screenProvider,
                getLocationUseCase,
                getAddressUseCase,
                userAddressMapper,
                addressUiModelMapper,
                addressMapper,
                addressMapEventAcceptor,
                errorHandler,
                0
            )
        }
    }
}
